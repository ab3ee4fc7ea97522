package company.szkj.watermark.common;

import android.app.Activity;

/**
 * Runs on the UI thread after the crop has been saved.
 */
class ZoomCropImageActivity$2$1 implements Runnable {
    final ZoomCropImageActivity$2 task;

    ZoomCropImageActivity$2$1(ZoomCropImageActivity$2 arg1) {
        super();
        this.task = arg1;
    }

    @Override
    public void run() {
        this.task.dialog.dismiss();
        // RESULT_OK goes back to the caller, which reads the saved file name from shared
        // preferences.
        this.task.activity.setResult(Activity.RESULT_OK);
        this.task.activity.finish();
    }
}
