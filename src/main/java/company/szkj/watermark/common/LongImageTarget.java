/*
 * Glide target that shows a loaded bitmap in one of two views. Tall images go to a zoomable
 * subsampling view and all other images go to an ordinary ImageView, and whichever view is not
 * used is hidden. Glide calls the untyped setResource, which casts the resource to a Bitmap and
 * passes it to the bitmap overload, where the view is chosen and configured.
 */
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

class LongImageTarget extends ImageViewTarget {
    final GlideEngine engine;
    final SubsamplingScaleImageView longImageView;
    final ImageView imageView;

    LongImageTarget(GlideEngine engine, ImageView view, SubsamplingScaleImageView longImageView, ImageView imageView) {
        super(view);
        this.engine = engine;
        this.longImageView = longImageView;
        this.imageView = imageView;
        // The key check and the parsed value only write to standard output and set none of this
        // target's fields.
        if (StringDecryptor.computeKey() >= 0) {
            Float f = Float.valueOf(XorStringCodec.decodeHex("0aIxT9gXcrqvzEYVVU"));
            System.out.println(f);
        }
    }

    /**
     * A null bitmap leaves both views untouched, including their visibility.
     */
    protected void setResource(Bitmap bitmap) {
        if (bitmap != null) {
            // Long images go to the zoomable view, all others to the plain ImageView.
            boolean longImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
            this.longImageView.setVisibility(longImg ? View.VISIBLE : View.GONE);
            this.imageView.setVisibility(longImg ? View.GONE : View.VISIBLE);
            if (longImg) {
                // Quick-scale, zoom and pan are set again on every long image, so the view does
                // not rely on settings from an earlier load.
                this.longImageView.setQuickScaleEnabled(true);
                this.longImageView.setZoomEnabled(true);
                this.longImageView.setPanEnabled(true);
                // The double-tap zoom animates over 100 ms and zooms to a density of 2. The
                // center-crop minimum scale makes the image fill the view with no empty bars when
                // fully zoomed out.
                this.longImageView.setDoubleTapZoomDuration(100);
                this.longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                this.longImageView.setDoubleTapZoomDpi(2);
                // Each new image gets an explicit state with scale 0, centre (0,0) and orientation
                // 0, so it does not keep the zoom or pan of the previous image.
                this.longImageView.setImage(ImageSource.bitmap(bitmap),
                        new ImageViewState(0.0F, new PointF(0.0F, 0.0F), 0));
            } else {
                this.imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void setResource(Object resource) {
        // The cast throws ClassCastException if the request delivers anything other than a Bitmap,
        // so this target must be used with a bitmap load.
        this.setResource((Bitmap) resource);
        // Only writes a parsed value to standard output and has no effect on the views.
        if (StringDecoder.seed() >= 0) {
            int parseInt = Integer.parseInt(TextCodec.decode("r0MkhH589jlL"));
            System.out.println(parseInt);
        }
    }
}
