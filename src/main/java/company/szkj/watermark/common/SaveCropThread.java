/*
 * Saves the crop on a worker thread and returns to the UI thread when done. It copies the crop
 * view's output into the activity's croppedBitmap and makes a random file name. It records that
 * name in the activity's preference store under a decoded key, then writes the bitmap at quality
 * 90 to a URI made from a decoded prefix plus the name. Last, it posts a CropSavedCallback holding
 * this thread, so the callback can reach the activity and the dialog.
 */
package company.szkj.watermark.common;

import android.app.ProgressDialog;
import android.net.Uri;

import com.oginotihiro.cropview.CropUtil;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;

class SaveCropThread extends Thread {
    // Encoded text, decoded at runtime by the string decoders (offset, length, key)
    private static final short[] encodedStrings = {773, 788, 796, 769, 863, 795, 769, 790, 2691, 2706, 2703, 2704,
            2751, 2704, 2689, 2708, 2696, 2508, 2499, 2502, 2511, 2448, 2437, 2437};
    /**
     * Package-private so the callback built from this thread can read the activity and its dialog.
     */
    final ZoomCropImageActivity activity;
    final ProgressDialog dialog;

    SaveCropThread(ZoomCropImageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.activity.croppedBitmap = this.activity.cropView.getOutput();
        String ivCropFileName = ApplicationLL.getRandomFileName(HexXorStringDecoder.toChars(encodedStrings, 0, 8, 881));
        this.activity.spUtils.putString(StringDecoder.decodeShorts(encodedStrings, 8, 9, 2784), ivCropFileName);
        Uri saveUri = Uri.parse(XorStringCodec.decodeChars(encodedStrings, 17, 7, 2474) + ivCropFileName);
        CropUtil.saveOutput(this.activity, saveUri, this.activity.croppedBitmap, 90);
        this.activity.runOnUiThread(new CropSavedCallback(this));
    }
}
