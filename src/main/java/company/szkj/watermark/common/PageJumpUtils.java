package company.szkj.watermark.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.vellatec.platform.common.WebActivity;

import company.szkj.watermark.GetFreeChanceT0Activity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.io.File;

/**
 * Opens the app's shared screens: web pages, the media picker, the free-chance page and the crop
 * screen.
 */
public class PageJumpUtils {

    private Context mContext;

    public PageJumpUtils(Context context) {
        this.mContext = context;
    }

    private void startActivity(Intent intent) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public void jumpToH5Web(String url, String title) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra(WebActivity.URL, url);
        intent.putExtra(WebActivity.TITLE, title);
        startActivity(intent);
    }

    /**
     * The picked file comes back through the activity's onActivityResult with requestCode.
     */
    public void selectedVideo(Activity activity, int requestCode) {
        openGallery(activity, PictureMimeType.ofVideo(), requestCode);
    }

    public void selectedImage(Activity activity, int requestCode) {
        openGallery(activity, PictureMimeType.ofImage(), requestCode);
    }

    /**
     * One file; on Android Q and later the picker also copies it to a path the app can read. The
     * enter/exit animations are the picker's own defaults.
     */
    private void openGallery(Activity activity, int mimeType, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isAndroidQTransform(true)
                .forResult(requestCode, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    public GradientDrawable getGradientDrawable(int strokeWidth, int cornerRadius, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius and the stroke width are both in pixels.
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }

    public void toReliveALittle(String title) {
        Intent intent = new Intent(mContext, GetFreeChanceT0Activity.class);
        intent.putExtra(GetFreeChanceT0Activity.TITLE, title);
        startActivity(intent);
    }

    /**
     * Asks a file manager to open the folder that holds filePath.
     */
    public static void openFolder(Activity activity, String filePath) {
        try {
            // Any exception here is only logged. This includes the case where no app handles the
            // intent.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // getParentFile is null for a path with no parent. Uri.fromFile then throws, and the
            // catch takes it.
            intent.setDataAndType(Uri.fromFile(new File(filePath).getParentFile()), "*/*");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cropped file's path is kept by the crop screen; the 6709 result opens its preview.
     */
    public static void ZoomCrop(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, ZoomCropImageActivity.class);
        intent.putExtra(StringDecryptor.decodeShorts(ZoomCropImageActivity.encodedStrings2, 102, 10, 3106), imagePath);
        // The request code is fixed, so a caller's other requests must not also use 6709.
        activity.startActivityForResult(intent, 6709);
    }
}
