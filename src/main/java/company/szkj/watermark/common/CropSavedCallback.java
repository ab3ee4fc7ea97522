/*
 * Closes the dialog held by a SaveCropThread, then finishes that thread's activity with RESULT_OK;
 * the dialog is dismissed before the activity ends.
 */
package company.szkj.watermark.common;

import android.app.Activity;

class CropSavedCallback implements Runnable {
    final SaveCropThread saveThread;

    CropSavedCallback(SaveCropThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        this.saveThread.dialog.dismiss();
        this.saveThread.activity.setResult(Activity.RESULT_OK);
        this.saveThread.activity.finish();
    }
}
