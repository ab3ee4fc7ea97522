/*
 * Shows the video named by the "video_path" extra as a looping preview, sizes its container to fit
 * the screen, and on the finish button runs an ffmpeg command that drops the audio track, then
 * opens the result in PreviewVideoActivity. addViewIntoContent inflates the layout and calls
 * initWidget, which registers the player listeners; the play-state listener fills the size fields
 * once playback reports true. The finish action needs a logged-in user plus VIP status or a free
 * chance. Playback is paused and restarted along with the activity lifecycle.
 */
package company.szkj.watermark.videoframe

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.vellatec.platform.utils.SizeUtils
import com.vellatec.platform.view.OnClick
import com.vellatec.platform.view.ViewInject
import company.szkj.coreframe.ReadVideoInfo
import company.szkj.coreframe.ReadVideoUtils
import company.szkj.watermark.ApplicationLL
import company.szkj.watermark.widget.MyVideoView
import company.szkj.watermark.R
import company.szkj.watermark.common.OnLoadDataListener
import company.szkj.watermark.commonframevideo.PreviewVideoActivity
import company.szkj.watermark.ui.imageframe.DesignParamBean

class VideoRemoveAudioActivity : BaseWaterCommonActivity(), View.OnClickListener {

    @ViewInject(R.id.vv_play)
    private lateinit var vv_play: MyVideoView

    @ViewInject(R.id.tv_finish_video)
    private lateinit var tv_finish_video: TextView
    @ViewInject(R.id.rl_close)
    private lateinit var rl_close: RelativeLayout

    @ViewInject(R.id.rlMaxContainer)
    private lateinit var rlMaxContainer: RelativeLayout
    private var maxLayoutParams: RelativeLayout.LayoutParams? = null

    /**
     * Placeholder size used until the play-state listener overwrites it with the decoded video's
     * real width and height.
     */
    private var videoWidth = 1080f
    /**
     * Stays true until ReadVideoUtils returns info; after that it is true only when the reported
     * rotation is non-zero.
     */
    private var isNeedRate: Boolean = true
    private var videoHeight = 1920f

    override fun addViewIntoContent() {
        addView(R.layout.activity_preview_video)
        initWidget()
    }

    private var path: String? = null

    override fun onFileSelected(requestCode: Int, path: String) {

    }

    protected fun initWidget() {
        path = intent.getStringExtra("video_path")
        vv_play.setVideoPath(mActivity, path)
        vv_play.setOnPreparedListener {
            vv_play.setLooping(true)
            vv_play.start()
        }

        var designParamBefore: DesignParamBean? = null
        var designParamEnd: DesignParamBean? = null
        var designParamRatio: DesignParamBean? = null

        // Only a true state triggers sizing. The fit target is the content area minus 100dp, so
        // with a 1080x2000 content area the target is 1080 wide by 2000 minus 100dp high.
        vv_play.setOnPlayStateListener {
            if (it) {
                videoWidth = vv_play.videoWidth.toFloat()
                videoHeight = vv_play.videoHeight.toFloat()

                designParamBefore = DesignParamBean()
                designParamBefore!!.width = videoWidth
                designParamBefore!!.height = videoHeight

                designParamEnd = DesignParamBean()
                designParamEnd!!.width = contentWidth.toFloat()
                designParamEnd!!.height = (contentHeight - SizeUtils.dp2px(mActivity, 100f)).toFloat()

                // The width and height of this result become the preview container's size below.
                designParamRatio = DesignParamBean.getFitDesignParam(
                    designParamBefore!!,
                    designParamEnd!!
                )

                // Any failure reading the video info is ignored, leaving readVideoInfo and
                // isNeedRate with their earlier values; the container sizing below still runs.
                try {
                    readVideoInfo = ReadVideoUtils.getThisVideoInfo(path)
                    isNeedRate = readVideoInfo!!.rotation != 0
                } catch (e: Exception) {
                }
                // The cast requires the container's parent to be a RelativeLayout; assigning
                // layoutParams back is what makes the new size take effect.
                maxLayoutParams = rlMaxContainer.layoutParams as RelativeLayout.LayoutParams
                maxLayoutParams!!.height = designParamRatio!!.height.toInt()
                maxLayoutParams!!.width = designParamRatio!!.width.toInt()
                rlMaxContainer.layoutParams = maxLayoutParams
            }
        }
    }

    private var readVideoInfo: ReadVideoInfo? = null


    @OnClick(R.id.tv_finish_video, R.id.rl_close)
    override fun onClick(v: View?) {
        // A null view would throw here.
        when (v!!.id) {
            R.id.tv_finish_video -> {
                if (!userSystemUtils.checkUserLoginStatus(mActivity)) return
                // spentFreeChance is called whenever this check passes, whether the user is VIP or
                // is using a free chance.
                if (userSystemUtils.checkIsVip() || commonBusiness.isHasFreeChance(spUtils)) {
                    commonBusiness.spentFreeChance(spUtils)
                    removeVideoAudio(path)
                } else {
                    showNeedVipDialog()
                }
            }
            R.id.rl_close -> {
                onBackPressed()
            }
        }
    }

    private fun removeVideoAudio(path: String?) {
        /**
         * 输出视频路径
         */
        val outPut = ApplicationLL.getRandomFileName("noAudioVideo.mp4")
        // -an drops every audio stream, -b:v 4000k sets the video bitrate and -f mp4 forces the
        // MP4 container; the output goes to a fresh name from getRandomFileName. The string after
        // the array is the message shown while the command runs.
        videoFFmpegUtils.exeCommends(
            arrayOf(
                "ffmpeg",
                "-i",
                "$path",
                "-an",
                "-b:v",
                "4000k",
                "-f",
                "mp4",
                outPut
            ),
            "正在努力消除视频声音...",
            object : OnLoadDataListener {
                // Runs only on success: the new file opens in the preview screen and this screen
                // finishes, so back does not return here.
                override fun loadSuccess() {
                    val intent = Intent(mActivity, PreviewVideoActivity::class.java)
                    intent.putExtra("video_path", outPut)
                    startActivity(intent)
                    finish()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // On an OK result for this request code the original path is loaded into the player
            // again.
            10087 -> {
                if (resultCode == Activity.RESULT_OK) {
                    vv_play.setVideoPath(mActivity, path)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Set before super so the caller receives RESULT_OK even when the user simply leaves
        // without exporting.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()

    }

    override fun onPause() {
        super.onPause()
        vv_play.pause()
    }

    override fun onResume() {
        super.onResume()
        vv_play.start()
    }
}
