/*
 * Runs the watermark merge off the UI thread. onStart opens a progress dialog, onDoInBackground
 * asks the editor to merge its image, and onResult closes that dialog. If a path comes back, the
 * preview screen opens with it; otherwise an alert is shown.
 */
package company.szkj.watermark.ui.videoframe;

import android.content.Intent;
import android.text.TextUtils;

import com.vellatec.platform.common.ThreadTask;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.preview.PreviewImageActivity;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;

class HighBaseVideoMergeTask extends ThreadTask<String> {
    /** The editor whose watermark area is merged into its image. */
    final HighBaseVideoActivity activity;

    /**
     * Keeps the editor so that later callbacks can read its path and start activities from its
     * context.
     */
    HighBaseVideoMergeTask(HighBaseVideoActivity activity) {
        super();
        this.activity = activity;
        if (CenterStringDecoder.key() <= 0) {
            System.out.println(Long.valueOf(StringDecoder.decode("dlyieYq4qX0qTJFtYgXa7MLD7OuX")));
        }
    }

    @Override
    public String onDoInBackground() {
        // Reads activity.path when the task runs, not when it is built, so the path must already
        // be set by then.
        return activity.mergeImageToImage(activity.path);
    }

    @Override
    public void onResult(String s) {
        super.onResult(s);
        LProgressLoadingDialog.closeDialog();
        // TextUtils.isEmpty treats both null and "" as a failed merge.
        if (!TextUtils.isEmpty(s)) {
            Intent intent = new Intent(activity.mActivity, PreviewImageActivity.class);
            intent.putExtra(TextCodec.xorChars(encodedTexts, 0, 10, 2967), s);
            activity.startActivity(intent);
        } else {
            AlertUtil.showDialogAlert(activity.mActivity, HexXorStringDecoder.toChars(encodedTexts, 10, 5, 3270));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LProgressLoadingDialog.initProgressLoadingDialog(activity.mActivity, CenterStringDecoder.decodeChars(encodedTexts, 15, 11, 1046));
    }

    /**
     * The array is cut into three slices: the extra key is entries 0 to 9, the alert text is 10 to
     * 14, and the dialog text is 15 to 25. Together they use all 26 entries.
     */
    private static final short[] encodedTexts = new short[] { 3070, 3066, 3062, 3056, 3058, 3016, 3047, 3062, 3043, 3071, 22734, 28374,
            22007, -32285, 3303, 28533, 21310, 22204, 22157, 20510, 26118, 21224, 30289, 1080, 1080, 1080 };
}
