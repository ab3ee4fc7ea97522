package company.szkj.watermark.imageframe

import android.content.Intent
import android.text.TextUtils
import com.vellatec.platform.common.ThreadTask
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog
import company.szkj.watermark.PreviewImageActivity

/**
 * 后台合成图片，成功后打开预览界面
 */
internal class DeleteFileTask(private val activity: HighBaseImageActivity) : ThreadTask<String>() {

    override fun onDoInBackground(): String? {
        return activity.deleteFile(activity.path)
    }

    override fun onResult(s: String?) {
        super.onResult(s)
        // The loading dialog opened in onStart is closed before either outcome, so success and
        // failure both dismiss it.
        LProgressLoadingDialog.closeDialog()
        // A null or empty path from the background step counts as failure; only a non-empty path
        // opens the preview.
        if (!TextUtils.isEmpty(s)) {
            val preview = Intent(activity.mActivity, PreviewImageActivity::class.java)
            // PreviewImageActivity reads the result path under the "image_path" key.
            preview.putExtra("image_path", s)
            activity.startActivity(preview)
        } else {
            AlertUtil.showDialogAlert(activity.mActivity, "合成失败!")
        }
    }

    override fun onStart() {
        super.onStart()
        LProgressLoadingDialog.initProgressLoadingDialog(activity.mActivity, "正在努力合成图片...")
    }
}
