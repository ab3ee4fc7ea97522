package company.szkj.watermark.common;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

/**
 * Glide target that shows a loaded bitmap either in a zoomable long-image view or in a plain
 * ImageView, keeping exactly one of the two visible.
 */
class GlideEngine$2 extends ImageViewTarget {
    final GlideEngine val$this$0;
    final SubsamplingScaleImageView val$longImageView;
    final ImageView val$imageView;

    GlideEngine$2(GlideEngine engine, ImageView view, SubsamplingScaleImageView longImageView, ImageView imageView) {
        super(view);
        this.val$this$0 = engine;
        this.val$longImageView = longImageView;
        this.val$imageView = imageView;
        if (StringDecryptor.computeKey() >= 0) {
            Float f = Float.valueOf(XorStringCodec.decodeHex("0aIxT9gXcrqvzEYVVU"));
            System.out.println(f);
        }
    }

    /**
     * A null bitmap changes nothing: both views keep their current visibility and content.
     */
    protected void setResource(Bitmap bitmap) {
        if (bitmap != null) {
            // Long images go to the zoomable view, all others to the plain ImageView.
            boolean longImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
            // Visibility is set before any content so the view that is not used is hidden even
            // when it still holds an older image.
            this.val$longImageView.setVisibility(longImg ? View.VISIBLE : View.GONE);
            this.val$imageView.setVisibility(longImg ? View.GONE : View.VISIBLE);
            if (longImg) {
                this.val$longImageView.setQuickScaleEnabled(true);
                this.val$longImageView.setZoomEnabled(true);
                this.val$longImageView.setPanEnabled(true);
                this.val$longImageView.setDoubleTapZoomDuration(100);
                // Minimum scale type and double-tap zoom setting are passed as raw values; their
                // meaning comes from SubsamplingScaleImageView.
                this.val$longImageView.setMinimumScaleType(2);
                this.val$longImageView.setDoubleTapZoomDpi(2);
                // The state starts at scale 0 centred on the origin, so each new long image opens
                // from the top-left corner rather than from where the last one was left.
                this.val$longImageView.setImage(ImageSource.bitmap(bitmap),
                        new ImageViewState(0.0F, new PointF(0.0F, 0.0F), 0));
            } else {
                this.val$imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void setResource(Object resource) {
        // Glide hands the resource over untyped; the cast assumes this target is only used for
        // bitmap loads.
        this.setResource((Bitmap) resource);
        if (StringDecoder.seed() >= 0) {
            int parseInt = Integer.parseInt(TextCodec.decode("r0MkhH589jlL"));
            System.out.println(parseInt);
        }
    }
}
