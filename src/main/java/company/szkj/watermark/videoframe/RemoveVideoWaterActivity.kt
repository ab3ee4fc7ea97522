/*
 * Lets the user place a box over a looping video preview, then runs an ffmpeg delogo filter over
 * that region and writes a new file. The player's prepared callback records the video's size, fits
 * the preview container to it, shows the box and reads the file's info. The finish button checks
 * login and VIP or free-use status, asks for a quality mode that sets the bitrate, and converts
 * the box into pixel coordinates. Those coordinates are clamped against the file's reported size
 * before the command runs, and on success the output path goes to the preview screen.
 * readVideoInfo is set only in the prepared callback, so processing relies on the player having
 * prepared first.
 */
package company.szkj.watermark.videoframe

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import company.szkj.coreframe.ReadVideoInfo
import company.szkj.coreframe.ReadVideoUtils
import company.szkj.watermark.ApplicationLL
import company.szkj.watermark.widget.CutView
import company.szkj.watermark.widget.MyVideoView
import company.szkj.watermark.R
import company.szkj.watermark.TeachSpeakActivity
import company.szkj.watermark.common.OnLoadDataListener
import company.szkj.watermark.commonframevideo.PreviewVideoActivity
import company.szkj.watermark.dialog.SelectedVideoModeDialog
import company.szkj.watermark.ui.imageframe.DesignParamBean
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.utils.SizeUtils
import com.vellatec.platform.view.ViewInject
import java.util.Locale

class RemoveVideoWaterActivity : BaseWaterCommonActivity(), View.OnClickListener {
    @ViewInject(R.id.rlCutMaxContainer)
    private lateinit var rlCutMaxContainer: RelativeLayout//视频显示view

    @ViewInject(R.id.vv_play)
    private lateinit var vv_play: MyVideoView//视频view

    @ViewInject(R.id.cv_video)
    private lateinit var cv_video: CutView
    @ViewInject(R.id.tvPathName)
    private lateinit var tvPathName: TextView
    private var path: String? = null//视频地址
    private var readVideoInfo: ReadVideoInfo? = null//视频信息
    /**
     * These four values are written by editVideoNew in video pixels and then clamped in place by
     * removeWaterVideoNew just before the command is built.
     */
    private var cropHeight = 0//去水印的高度
    private var cropWidth = 0//去除水印的宽度

    private var x = 0//去除水印的起点x
    private var y = 0//去除水印的起点y

    private var isNeedRate: Boolean = true//是否需要对调了
    private var isFirstMaking: Boolean = true//是否是第一次生成。

    private var videoWidth = 1080f
    private var videoHeight = 1920f


    /**
     * Converts the on-screen box into video pixels, then starts removal. videoWidth and
     * videoHeight hold the real size once the player is prepared; before that they are the
     * 1080x1920 defaults.
     */
    private fun editVideoNew() {
        // cutArr is read as left, top, right, bottom in the box's own units, and rectWidth and
        // rectHeight are the box's full extent in those same units.
        val cutRect = cv_video.cutArr
        val left = cutRect[0]
        val top = cutRect[1]
        val right = cutRect[2]
        val bottom = cutRect[3]
        val cutWidth = cv_video.rectWidth
        val cutHeight = cv_video.rectHeight

        LogUtil.e("editVideo", "left${left}cutWidth${cutWidth}top${top}right${right}bottom${bottom}cutWidth${cutHeight}")

        val left1 = left / cutWidth
        val top1 = top / cutHeight
        val right1 = right / cutWidth
        val bottom1 = bottom / cutHeight

        // Crop size is the span between opposite edges scaled by the video dimension and truncated
        // by toInt.
        cropWidth = (videoWidth * (right1 - left1)).toInt()
        cropHeight = (videoHeight * (bottom1 - top1)).toInt()

        //计算去水印的起点
        x = (videoWidth * left1).toInt()
        y = (videoHeight * top1).toInt()

        LogUtil.e("editVideo", "cropHeight${cropHeight}cropWidth${cropWidth}y${y}x${x}isNeedRate${isNeedRate}")
        removeWaterVideoNew(path)
    }

    private fun initUI() {
        findViewById<RelativeLayout>(R.id.rl_close)!!.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_finish)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_restore)!!.setOnClickListener(this)
    }

    private var isShowed = false

    private fun initWidget(path: String?) {
        tvPathName.text = "" + path
        cv_video.visibility = View.INVISIBLE//是否显示裁剪框
        //视频播放
        vv_play.setVideoPath(mActivity, path)
        // Every layout change of the player returns the box to top-edit mode with zero margins, so
        // a resize resets any region the user had drawn.
        vv_play.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            cv_video.setEditInTop()
            cv_video.setMargin(0f, 0f, 0f, 0f)
        })

        vv_play.setOnPreparedListener {
            // The video's own size is read first, so the fit below and the box's mapping use it.
            videoWidth = vv_play.videoWidth.toFloat()
            videoHeight = vv_play.videoHeight.toFloat()
            val videoParam = DesignParamBean()
            videoParam.width = videoWidth
            videoParam.height = videoHeight
            //判断出来显示框高宽比例，将等比例图进行调整展示出来。
            if (!isShowed) {
                // isShowed becomes true at the end of this callback, so the tip alert appears only
                // on the first prepare of this activity.
                AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.remove_video_water_tip))
            }


            // The space left for the video is the content width minus 20dp and the content height
            // minus 118dp, converted to pixels for the current screen.
            val paddingSize = SizeUtils.dp2px(mActivity, 20f).toFloat()
            val containParam = DesignParamBean()
            containParam.width = (contentWidth - paddingSize)
            containParam.height = (contentHeight - SizeUtils.dp2px(mActivity, 118f)).toFloat()
            val fit = DesignParamBean.getFitDesignParam(videoParam, containParam)

            // The container takes the fitted size so the box overlays the same area the video is
            // drawn in.
            rlCutMaxContainer.layoutParams = (rlCutMaxContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                width = fit.width.toInt()
                height = fit.height.toInt()
            }

            cv_video.setFillRect(true)
            cv_video.visibility = View.VISIBLE
            //获取视频信息
            try {
                readVideoInfo = ReadVideoUtils.getThisVideoInfo(path)
            } catch (e: Exception) {
                // When the file's info can't be read, the player's frame size bounds the box.
                readVideoInfo = ReadVideoInfo().apply { width = videoWidth.toInt(); height = videoHeight.toInt() }
            }
            //判断是否是翻转视频
            try {
                // Any exception here leaves isNeedRate at its previous value, which starts as
                // true.
                isNeedRate = readVideoInfo!!.rotation != 0
            } catch (e: Exception) {
            }

            isShowed = true

            vv_play.setLooping(true)
            vv_play.start()

        }

    }

    private fun removeWaterVideoNew(path: String?) {
        // Room left from the start point to the far edge, minus one pixel. For a 1080-wide file
        // with x = 1000 and cropWidth = 200, lastWidth is 79, so cropWidth drops to 79 and the
        // region ends at 1079.
        var lastWidth = readVideoInfo!!.width - x - 1
        var lastHeight = readVideoInfo!!.height - y - 1

        //当x和y为0的时候会出现错误打水印的异常

        if (x < 1) {
            x = 1
            LogUtil.e("editVideo", "x-----------------》起点不能为0")
        }
        if (y < 1) {
            y = 1
            LogUtil.e("editVideo", "y-----------------》起点不能为0")
        }
        //剩余宽高至少为1
        if (lastWidth < 1) {
            lastWidth = 1
        }
        if (lastHeight < 1) {
            lastHeight = 1
        }


        //如果剪切的图片高度大于图片原始高度就把高度，设为原始高度
        if (cropHeight > readVideoInfo!!.height) {
            cropHeight = readVideoInfo!!.height
            LogUtil.e("editVideo", "max-----------------》高度越界！")
        }
        //如果剪切的图片高度大于图片剩余高度就把高度，设为剩余高度
        if (cropHeight > lastHeight) {
            cropHeight = lastHeight
            LogUtil.e("editVideo", "-----------------》高度越界！")
        }
        //如果剪切的图片宽度大于剩余宽度就把宽度，设为可用最大宽度
        if (cropWidth > lastWidth) {
            cropWidth = lastWidth
            LogUtil.e("editVideo", "-----------------》宽度越界！")
        }
        //如果剪切的图片宽度大于图片宽度就把宽度，设为图片宽度
        if (cropWidth > readVideoInfo!!.width) {
            cropWidth = readVideoInfo!!.width
            LogUtil.e("editVideo", "max-----------------》宽度越界！")
        }

        val cropFFmepg = String.format(Locale.getDefault(), "delogo=%d:%d:%d:%d", x, y, cropWidth, cropHeight)
        //定义ffmpeg处理命令
        val out = ApplicationLL.getRandomFileName("removeWaterVideo.mp4")
        // The mode's value is raised by half before use, so 1536 becomes 2304k, 1024 becomes 1536k
        // and 3000 becomes 4500k.
        val doRate = (doVideoRate * 1.5f).toInt()
        // The audio stream is copied without re-encoding, only the video is filtered at the chosen
        // bitrate, and -y overwrites any file already at the output path.
        val commands = arrayOf("ffmpeg", "-i", "" + path, "-vf", cropFFmepg, "-acodec", "copy", "-b:v", "" + doRate + "k", "-y", "" + out)


        //弹窗开始处理
        videoFFmpegUtils.exeCommends(commands, "正在努力去除视频水印...", object : OnLoadDataListener {
            override fun loadSuccess() {
                val intent = Intent(mActivity, PreviewVideoActivity::class.java)
                intent.putExtra("video_path", out)
                startActivity(intent)
                finish()
            }
        })

    }


    override fun addViewIntoContent() {
        addView(R.layout.activity_video_remove_water)
        enableBack()
        // A missing extra leaves path null, and initWidget then shows the text "null" in
        // tvPathName because of the string concatenation.
        path = intent.getStringExtra("video_path")
        isFirstMaking = true
        LogUtil.e("CutSizeVideoActivity", "VIDEO_PATH" + path)
        initHeaderView()
        initUI()
        initWidget(path)
        tvRight.setOnClickListener {
            mActivity.startActivity(Intent(mActivity, TeachSpeakActivity::class.java))
        }
        setRightTitle(resources.getString(R.string.question))
        setTitleBg(resources.getColor(R.color.color_blue_9EBCE9))
        setTitle(resources.getString(R.string.remove_video_water))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_restore -> {
                cv_video.setMargin(0f, 0f, 0f, 0f)
            }
            R.id.rl_close -> {
                finish()
            }
            R.id.rl_finish -> {
                // Processing is offered only to a logged-in user who is a VIP or still has a free
                // use; everyone else gets the VIP prompt.
                if (userSystemUtils.checkUserLoginStatus(mActivity)) {
                    if (userSystemUtils.checkIsVip() || commonBusiness.isHasFreeChance(spUtils)) {
                        val selectedDialog = SelectedVideoModeDialog()
                        selectedDialog.showDialog(mActivity, resources.getString(R.string.remove_video_water_tip_title), 1)
                        // Mode 1 sets 1536, mode 2 sets 1024 and mode 3 sets 3000. Any other type
                        // keeps whatever doVideoRate already held.
                        selectedDialog.setOnSelectedMode { type ->
                            when (type) {
                                1 -> {
                                    doVideoRate = 1536
                                }
                                2 -> {
                                    doVideoRate = 1024
                                }
                                3 -> {
                                    doVideoRate = 3000
                                }
                                else -> {
                                }
                            }
                            // The free use is spent before processing starts, so it is used up
                            // even if the ffmpeg run does not succeed.
                            commonBusiness.spentFreeChance(spUtils)
                            editVideoNew()
                        }
                    } else {
                        showNeedVipDialog()
                    }
                }
            }
        }
    }

    override fun onFileSelected(requestCode: Int, videoPath: String) {

    }

    fun reMakeVideo(outPutVideo: String) {
        ApplicationLL.getRandomFileName("removeWaterVideo.mp4")
    }

}
