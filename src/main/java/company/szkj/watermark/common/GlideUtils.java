package company.szkj.watermark.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * Shows the drawable resId cut to a circle of size by size pixels.
     */
    public static void LoadCircleImage(Context context, int resId, ImageView imageView, int size) {
        // override sets the decode size in pixels, and circleCropTransform cuts the circle from
        // that size.
        Glide.with(context).load(resId)
                .apply(RequestOptions.circleCropTransform().override(size, size))
                .into(imageView);
    }
}
