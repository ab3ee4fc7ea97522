/*
 * Screen that takes pasted share text, pulls out the first web address, and, for the supported
 * short-link hosts, hands it to a parsing task that ends by playing the resolved video through
 * initNetVideo. Save is allowed only after a video has been resolved, and share is allowed only
 * after it has been downloaded. The activity state links these steps: praseVideoresult holds the
 * resolved address and gates saving. downPath holds the downloaded file and gates sharing. A
 * second entry point, getVideoNoWater, resolves a video through a form post and then plays it the
 * same way.
 */
package company.szkj.watermark.videoparse

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import com.google.gson.JsonParser
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.AppUtils
import com.vellatec.platform.utils.KeyboardUtils
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.view.OnClick
import com.vellatec.platform.view.ViewInject
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog
import company.szkj.watermark.ApplicationLL
import company.szkj.watermark.R
import company.szkj.watermark.ui.videoparse.AndroidDownloadManager
import company.szkj.watermark.ui.videoparse.AndroidDownloadManagerListener
import company.szkj.watermark.videoframe.BaseWaterCommonActivity
import company.szkj.watermark.wxapi.OKHttpUtils
import company.szkj.watermark.wxapi.OnFailedListener
import okhttp3.FormBody
import java.io.File
import java.util.ArrayList
import java.util.regex.Pattern

class PraseVideoActivity : BaseWaterCommonActivity() {

    @ViewInject(R.id.etVideoUrlOld)
    lateinit var etVideoUrlOld: EditText

    @ViewInject(R.id.tvVideoPrase)
    lateinit var tvVideoPrase: TextView

    @ViewInject(R.id.mPlayVideoView)
    lateinit var mPlayVideoView: VideoView

    @ViewInject(R.id.rlVideoMaxContainer)
    private var rlVideoMaxContainer: RelativeLayout? = null
    /**
     * Last resolved playable address; a non-empty value is what allows the save button to start a
     * download.
     */
    private var praseVideoresult: String? = null

    /**
     * Local file path of the last finished download; initNetVideo clears it, so sharing always
     * refers to a file of the video now loaded.
     */
    var downPath: String? = null
    var parseFrom = 0//0表示抖音，1表示快手

    /**
     * Kept in a field so onDestroy can unregister its receiver after a download was started.
     */
    var androidDownloadManager: AndroidDownloadManager? = null

    override fun onFileSelected(requestCode: Int, path: String) {

    }


    /**
     * 为内容添加具体内容
     */
    override fun addViewIntoContent() {
        addView(R.layout.layout_video_prase_tools)
        initHeaderView()
        setTitleBg(resources.getColor(R.color.color_bg))
        enableBack()
        setTitle(resources.getString(R.string.str_menu_video_prase))
        // 随机展示广告
        if ((Math.random() * 100.0).toInt() % 2 == 0) {
            // Reached when the truncated 0–99 value is even, so roughly every other time the
            // content is built.
            commonBusiness.showTxAd()
        }
    }


    @OnClick(value = [R.id.tvToolsSave, R.id.tvToolsShare, R.id.tvVideoPrase])
    private fun onClick(view: View) {
        when (view.id) {
            R.id.tvVideoPrase -> {
                KeyboardUtils.hideSoftInput(mActivity)
                val oldVideoUrl = etVideoUrlOld.text.toString()

                //判断网址是否为空
                if (TextUtils.isEmpty(oldVideoUrl)) {
                    AlertUtil.showLong(mActivity, "视频地址不能为空！")
                    return
                }
                try {
                    val srcUrl = getAllSatisfyStr(oldVideoUrl, Patterns.WEB_URL.pattern())!![0]
                    if (srcUrl.contains("v.douyin.com")) {
                        // parseFrom is set before the parse starts so it reflects the host of this
                        // URL.
                        parseFrom = 0
                        praseUrlVideo(srcUrl)
                    } else if (srcUrl.contains("www.iesdouyin.com")) {
                        parseFrom = 0
                        praseUrlVideo(srcUrl)
                    } else if (srcUrl.contains("v.kuaishou.com")) {
                        parseFrom = 1
                        praseUrlVideo(srcUrl)
                    } else {
                        AlertUtil.showDialogAlert(mActivity, "不支持该视频地址！")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AlertUtil.showLong(mActivity, "视频地址解析异常,请检查地址是否正确！")
                    return
                }
            }
            // 保存到相册
            R.id.tvToolsSave -> if (TextUtils.isEmpty(praseVideoresult)) {
                AlertUtil.showLong(mActivity, "请先解析视频地址！")
            } else if (userSystemUtils.checkUserLoginStatus(mActivity)) {
                // Non-VIP users need a remaining free chance; one chance is consumed before the
                // download starts.
                if (userSystemUtils.checkIsVip() || commonBusiness.isHasFreeChance(spUtils)) {
                    commonBusiness.spentFreeChance(spUtils)
                    downVideoToPhone(this.praseVideoresult!!)
                } else {
                    showNeedVipDialog()
                }
            }
            // 分享
            R.id.tvToolsShare -> if (TextUtils.isEmpty(downPath)) {
                AlertUtil.showDialogAlert(mActivity, "请先下载视频到相册后再分享！")
            } else {
                try {
                    AppUtils.shareBySystem(mActivity, downPath, "video/*")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun praseUrlVideo(srcUrl: String) {
        // Only the URL is passed; the host type has already been stored in parseFrom by the
        // caller.
        AnalyzerFileTask(this, srcUrl).execute()

    }


    fun initNetVideo(videoUrl: String) {
        val mediaController = MediaController(this)
        // Storing the address here is what enables saving, and clearing downPath forces a new
        // download before the new video can be shared.
        praseVideoresult = videoUrl
        downPath = ""
        mPlayVideoView.visibility = View.VISIBLE
        mPlayVideoView.setMediaController(mediaController)
        mPlayVideoView.setVideoPath(videoUrl)
        mPlayVideoView.start()

    }


    /**
     * 下载视频到相册
     */
    fun downVideoToPhone(videoUrl: String) {
        LogUtil.d("IConstant", "downVideoToPhone >>>>:" + videoUrl)
        // The loading dialog is closed only in onFailed and onSuccess; onPrepare leaves it
        // showing.
        LProgressLoadingDialog.initProgressLoadingDialog(mActivity, "正在下载,请耐心等待(视频越长越耗时)...")
        androidDownloadManager = AndroidDownloadManager(this, videoUrl)
        androidDownloadManager!!.setListener(object : AndroidDownloadManagerListener {
            override fun onFailed(e: Throwable) {
                Log.e("IConstant", "onFailed", e)
                LProgressLoadingDialog.closeDialog()
            }

            override fun onPrepare() {
                Log.d("IConstant", "onPrepare")
            }

            override fun onSuccess(path: String) {
                LogUtil.d("IConstant", "onSuccess >>>>" + path)
                downPath = path
                LProgressLoadingDialog.closeDialog()
                val file = File(downPath)
                val uri = Uri.fromFile(file)
                // The media scanner broadcast makes the saved file show up in the gallery without
                // waiting for a rescan.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                mActivity.sendBroadcast(intent)
                AlertUtil.showDialogAlert(mActivity, "已成功保存到手机相册")
            }
        })
        androidDownloadManager!!.download()
    }

    /**
     * url 为微视分享时的url
     * 解析出去除水印的视频地址并播放
     */
    fun getVideoNoWater(url: String, onFailedListener: OnFailedListener?) {
        // The shared URL itself is sent as the feedid form value.
        val paramsStr = "feedid=" + url
        val okHttpUtils = OKHttpUtils()
        // The body is the raw "feedid=..." text, sent under OKHttpUtils.JSON as its media type.
        val body = FormBody.create(OKHttpUtils.JSON, paramsStr)
        okHttpUtils.post("https://h5.weishi.qq.com/webapp/json/weishi/WSH5GetPlayPage?t=0.7532600494918984&g_tk=", body)
        okHttpUtils.setOnOKHttpGetListener(object : OKHttpUtils.OKHttpGetListener {
            override fun success(response: String?) {
                try {
                    val jp = JsonParser()
                    // Expects a response shaped like {"data":{"video_url":"..."}}; a missing key
                    // or non-object value throws and falls into the catch, which reports failure
                    // the same way as an empty URL.
                    val videoUrl = jp.parse(response)
                            .asJsonObject["data"].asJsonObject["video_url"].asString
                    if (!TextUtils.isEmpty(videoUrl!!)) {
                        initNetVideo(videoUrl)
                    } else {
                        AlertUtil.showLong(ApplicationLL.getContext(), "解析视频失败，请稍后再试!")
                        onFailedListener?.loadFailed()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AlertUtil.showLong(ApplicationLL.getContext(), "解析视频失败，请稍后再试!")
                    onFailedListener?.loadFailed()
                }

                // Runs after both the success and failure branches, so the dialog is closed in
                // every case.
                LProgressLoadingDialog.closeDialog()
            }

            override fun error(msg: String?) {
                LProgressLoadingDialog.closeDialog()
                AlertUtil.showLong(ApplicationLL.getContext(), "解析视频失败，请稍后再试!")
                onFailedListener?.loadFailed()
            }
        })
    }

    /**
     * Returns null for null or empty input, a one-element list with the whole input when there is
     * no pattern, and otherwise every match in order. The result is an empty list when nothing
     * matches.
     */
    private fun getAllSatisfyStr(str: String?, pattern: String?): ArrayList<String>? {
        if (str == null || str.isEmpty()) {
            return null
        }
        val arrayList = ArrayList<String>()
        // 没有匹配规则时直接返回原字符串
        if (pattern == null || pattern.isEmpty()) {
            arrayList.add(str)
            return arrayList
        }
        val matcher = Pattern.compile(pattern).matcher(str)
        while (matcher.find()) {
            arrayList.add(matcher.group())
        }
        return arrayList
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering the download manager's receiver stops a download that finishes later from
        // calling back into this destroyed activity.
        if (androidDownloadManager != null) {
            androidDownloadManager!!.unRegisterReceiver()
        }
        if (mPlayVideoView != null) {
            // Playback is stopped first, and suspend then releases the player's resources.
            mPlayVideoView.stopPlayback()
            mPlayVideoView.suspend()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mPlayVideoView != null) {
            // Resumes the player that was suspended while the screen was away.
            mPlayVideoView.resume()
        }
    }
}
