/*
 * Glide bitmap target that shows the loaded image with its corners rounded by 8 pixels. The bitmap
 * is wrapped in a RoundedBitmapDrawable built from the stored Context's resources, so the drawable
 * takes that display density. The result is placed in the imageView field, not necessarily the
 * view Glide loaded into.
 */
package company.szkj.watermark.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import company.szkj.watermark.ui.XorStringCodec;

class RoundedCornerTarget extends BitmapImageViewTarget {
    final GlideEngine engine;
    final Context context;
    final ImageView imageView;

    RoundedCornerTarget(GlideEngine engine, ImageView view, Context context, ImageView imageView) {
        super(view);
        this.engine = engine;
        this.context = context;
        this.imageView = imageView;
        // Only prints a parsed value and leaves the stored fields unchanged.
        if (company.szkj.watermark.ui.videoparse.core.StringDecoder.seed() >= 0) {
            long parseLong = Long.parseLong(XorStringCodec.decodeHex("fypwF1dH2JJtPz0aFZmV7eU"));
            System.out.println(parseLong);
        }
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), resource);
        // A fixed radius rounds only the corners, so the image does not become a circle despite
        // the variable name.
        circularBitmapDrawable.setCornerRadius(8f);
        this.imageView.setImageDrawable(circularBitmapDrawable);
        // Runs after the image is set, so what it prints cannot change what is shown.
        if (company.szkj.watermark.dialog.StringDecoder.computeKey() <= 0) {
            Integer integer = Integer.decode(company.szkj.watermark.base.StringDecoder.decode("02"));
            System.out.println(integer);
        }
    }
}
