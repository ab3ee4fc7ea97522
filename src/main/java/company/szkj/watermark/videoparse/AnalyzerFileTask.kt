package company.szkj.watermark.videoparse

import android.text.TextUtils

import com.vellatec.platform.common.ThreadTask
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog

import company.szkj.watermark.ui.videoparse.VideoPraseUtils
import company.szkj.watermark.ui.videoparse.core.SKP

/**
 * Resolves oldUrl on a background thread and hands the non-empty result to initNetVideo.
 */
class AnalyzerFileTask(val activity: PraseVideoActivity, val oldUrl: String) : ThreadTask<Any?>() {
    override fun onDoInBackground(): String? {
        // parseFrom 0 uses douYinParseUrl on the raw URL; any other value filters the URL before
        // SKP.redirectUrl.
        return if (activity.parseFrom == 0) VideoPraseUtils.douYinParseUrl(oldUrl)
        else SKP.redirectUrl(VideoPraseUtils.filterUrl(oldUrl))
    }

    override fun onResult(result: Any?) {
        // A non-null value that is not a String throws ClassCastException here.
        onResult(result as String?)
    }

    fun onResult(s: String?) {
        super.onResult(s)
        LProgressLoadingDialog.closeDialog()
        // A null or empty result is treated as failure.
        if (TextUtils.isEmpty(s)) AlertUtil.showDialogAlert(activity.mActivity, "合成失败!") else {
            // s!! cannot throw: isEmpty is true for null, so this branch only sees a non-empty
            // string.
            activity.initNetVideo(s!!)

        }
    }

    override fun onStart() {
        super.onStart()
        // Closed in onResult on both success and failure.
        LProgressLoadingDialog.initProgressLoadingDialog(activity.mActivity, "正在努力解析...")
    }
}
