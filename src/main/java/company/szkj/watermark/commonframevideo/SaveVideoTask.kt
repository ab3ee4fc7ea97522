/*
 * Saves the preview activity's video through ApplicationCache on a ThreadTask, then reports the
 * outcome. onStart opens a loading dialog, the background step performs the copy, and onResult
 * closes the dialog and shows the message.
 */
package company.szkj.watermark.commonframevideo

import com.vellatec.platform.common.ThreadTask
import com.vellatec.platform.photopicker.ApplicationCache
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog

class SaveVideoTask(private val activity: PreviewVideoActivity) : ThreadTask<Boolean>() {
    override fun onDoInBackground(): Boolean {
        // The returned boolean picks the success or failure message in onResult.
        return ApplicationCache.saveToPhotoPath(activity.mActivity,activity.path)
    }

    override fun onResult(result: Boolean) {
        super.onResult(result)
        // This closes the dialog that onStart opened.
        LProgressLoadingDialog.closeDialog()
        val message= if(result)"保存成功!" else "保存失败！"
        AlertUtil.showShort(activity.mActivity, message)
    }

    override fun onStart() {
        super.onStart()
        LProgressLoadingDialog.initProgressLoadingDialog(activity.mActivity, "正在保存...")
    }
}
