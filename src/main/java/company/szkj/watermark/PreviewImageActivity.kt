/*
 * Shows one image file whose path comes from the launching intent, and lets the user open its
 * folder, share it or copy it into the photo gallery. addViewIntoContent sets the layout, reads
 * the "image_path" and "only_look" extras, builds the header and then calls initWidget, which
 * needs both values already set. Saving first passes the login and VIP/free-chance checks, then
 * runs SaveImageTask. On destroy, unless in view-only mode, MainActivity rescans its file
 * directory.
 */
package company.szkj.watermark

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vellatec.platform.common.ThreadTask
import com.vellatec.platform.photopicker.ApplicationCache
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.AppUtils
import com.vellatec.platform.view.OnClick
import com.vellatec.platform.view.ViewInject
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog
import com.vellatec.platform.widget.zoomimageview.PinchImageView
import company.szkj.watermark.common.PageJumpUtils
import company.szkj.watermark.ui.MainActivity
import company.szkj.watermark.videoframe.BaseWaterCommonActivity
import java.io.File

class PreviewImageActivity: BaseWaterCommonActivity() {
    @ViewInject(R.id.ivImage)
    private lateinit var ivImage: PinchImageView
    @ViewInject(R.id.tvImagePath)
    private lateinit var tvImagePath: TextView
    @ViewInject(R.id.tvImagePathOpen)
    private lateinit var tvImagePathOpen: TextView

    /**
     * Set once in addViewIntoContent from the "image_path" extra, and null if that extra is
     * missing.
     */
    private var path: String? = null
    /**
     * True only when launched with "only_look"; it decides how often the ad shows and whether
     * MainActivity rescans on destroy.
     */
    private var isLook: Boolean = false

    @OnClick(R.id.tvImagePathOpen, R.id.tvToolsSave, R.id.tvToolsShare)
    private fun onClick(view: View){
        when(view.id){
            R.id.tvImagePathOpen ->{
                PageJumpUtils.openFolder(mActivity, path)
            }
            R.id.tvToolsSave ->{
                if(!userSystemUtils.checkUserLoginStatus(mActivity)) return
                if(!userSystemUtils.checkIsVip() && !commonBusiness.isHasFreeChance(spUtils)){
                    showNeedVipDialog()
                    return
                }
                // The free chance is spent before saving starts, so it is used up whatever the
                // save's result.
                commonBusiness.spentFreeChance(spUtils)
                saveImageToPhoto()
            }
            R.id.tvToolsShare ->{
                // Any exception from the system share call is printed and ignored, so sharing
                // never closes the page.
                try{
                    AppUtils.shareBySystem(mActivity, path, "image/*")
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onFileSelected(requestCode: Int, filePath: String?) {

    }

    private fun saveImageToPhoto() {
        SaveImageTask().execute()
    }

    /**
     * onStart opens the progress dialog and onResult closes it, so the dialog stays up while
     * onDoInBackground calls saveToPhotoPath.
     */
    inner class SaveImageTask : ThreadTask<Boolean>() {
        public override fun onStart() {
            super.onStart()
            LProgressLoadingDialog.initProgressLoadingDialog(mActivity, "正在保存...")
        }

        public override fun onDoInBackground(): Boolean? {
            return ApplicationCache.saveToPhotoPath(mActivity, path)
        }

        public override fun onResult(saved: Boolean?) {
            super.onResult(saved)
            LProgressLoadingDialog.closeDialog()
            var msg: String? = null
            if (saved!!) {
                msg = "保存成功!"
            } else {
                msg = "保存失败！"
            }
            AlertUtil.showShort(mActivity, msg)
        }
    }

    override fun addViewIntoContent() {
        val initId: Array<Any?> = arrayOfNulls<Any>(3)
        initId[0] = 2138350309
        initId[1] = 2137916002
        initId[2] = 2131910444
        addView((initId[2] as Int?)!!.xor(0x1e5f1f))
        val intent: Intent = getIntent()
        // Must run before initWidget, which reads path and isLook.
        path = intent.getStringExtra("image_path")
        isLook = intent.getBooleanExtra("only_look", false)
        initHeaderView()
        setTitleBg(resources.getColor((initId[0] as Int?)!!.xor(0x72a3d1)))
        enableBack()
        setTitle(resources.getString((initId[1] as Int?)!!.xor(0x7f02f3)))
        initWidget(path)
    }

    protected fun initWidget(path: String?) {
        try {
            // Asks the media scanner to index the file so gallery apps list it; a null path makes
            // File throw here, and the catch below then skips the rest of the setup.
            val scanIntent: Intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(File(path)))
            mActivity.sendBroadcast(scanIntent)

            val pathText: StringBuilder = StringBuilder()
            pathText.append(resources.getString(2136160927.xor(0x423a0d)))
            pathText.append(path)
            tvImagePath.setText(pathText.toString())

            Glide.with(mActivity).load(File(path)).into(ivImage)

            if (isLook) {
                // when only viewing, the ad is shown on roughly one of three opens
                if ((Math.random() * 100.0).toInt() % 3 == 0) {
                    commonBusiness.showTxAd()
                }
            } else {
                commonBusiness.showTxAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The rescan also needs a registered MainActivity instance, so it is skipped when none
        // exists.
        if(!isLook){
            if(MainActivity.instance != null) {
                MainActivity.instance.scanFileDir()
            }
        }
    }
}
