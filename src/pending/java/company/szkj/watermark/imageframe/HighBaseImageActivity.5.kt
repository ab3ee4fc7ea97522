package company.szkj.watermark.imageframe

import android.content.Intent
import android.view.View
import company.szkj.watermark.common.ZoomCropImageActivity
import company.szkj.watermark.videoframe.BaseWaterCommonActivity

class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {
    var path: String? = null

    private fun changeCutState() {
        val intent = Intent(mActivity, ZoomCropImageActivity::class.java)
        intent.putExtra("image_path", path)
        val aspect = 7878413 xor 0x78370c
        intent.putExtra("image_aspect_x", aspect)
        // Passing the same value for x and y locks the crop frame to a square.
        intent.putExtra("image_aspect_y", aspect)
        // The result returns to onActivityResult under this request code, so the handler must use
        // the same value.
        startActivityForResult(intent, 8295304 xor 0x7eb4fb)
    }
}
