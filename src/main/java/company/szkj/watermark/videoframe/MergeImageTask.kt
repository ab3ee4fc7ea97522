/*
 * Merges images for the video-frame screen on a background thread through
 * activity.mergeImageToImage(activity.path), with a loading dialog shown in onStart and closed
 * when the result arrives. A non-empty path opens PreviewImageActivity.
 */
package company.szkj.watermark.videoframe

import android.content.Intent
import android.text.TextUtils

import com.vellatec.platform.common.ThreadTask
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog

import company.szkj.watermark.ui.preview.PreviewImageActivity
import company.szkj.watermark.ui.videoframe.HighBaseVideoActivity

class MergeImageTask(val activity: HighBaseVideoActivity) : ThreadTask<Any?>() {
    override fun onDoInBackground(): String? {
      return  activity.mergeImageToImage(activity.path)
    }

    override fun onResult(result: Any?) {
        // Routes the untyped result to the String overload, which holds because onDoInBackground
        // returns String?.
        onResult(result as String?)
    }

    fun onResult(s: String?) {
        super.onResult(s)
        LProgressLoadingDialog.closeDialog()
        // TextUtils.isEmpty counts both null and "" as a failed merge.
        if (TextUtils.isEmpty(s)) AlertUtil.showDialogAlert(activity.mActivity, "合成失败!") else {
            val intent = Intent(activity.mActivity, PreviewImageActivity::class.java)
            // The preview screen receives the merged image's path under the "image_path" key.
            intent.putExtra("image_path", s)
            activity.startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        LProgressLoadingDialog.initProgressLoadingDialog(activity.mActivity, "正在努力合成图片...")
    }
}
