/*
 * Shows the video whose path arrives in the intent, sizes the VideoView to fit the screen, plays
 * it automatically, and offers delete, share, save and open-folder actions. addViewIntoContent
 * reads the extras first, then initWidget sizes the view and calls initLocalVideo, so path must be
 * set before either runs. The only_look flag decides whether delete is offered, how often the ad
 * shows, and whether MainActivity rescans its folder on destroy. Saving runs in SaveVideoTask,
 * which reads path and mActivity from this activity.
 */
package company.szkj.watermark.commonframevideo

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.SdkVersionUtils
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.AppUtils
import com.vellatec.platform.utils.FileUtils
import com.vellatec.platform.utils.SizeUtils
import com.vellatec.platform.view.OnClick
import com.vellatec.platform.view.ViewInject
import com.vellatec.platform.widget.dailog.LDialog

import company.szkj.coreframe.ReadVideoInfo
import company.szkj.coreframe.ReadVideoUtils
import company.szkj.watermark.ui.MainActivity
import company.szkj.watermark.R
import company.szkj.watermark.base.ABaseActivity
import company.szkj.watermark.common.PageJumpUtils
import company.szkj.watermark.ui.imageframe.DesignParamBean

import java.io.File

import share2.FileUtil

class PreviewVideoActivity : ABaseActivity() {
    /**
     * Set from the required "video_path" extra; SaveVideoTask reads it too, so it stays public.
     */
    lateinit var path:String
    /**
     * True when the activity was opened with "only_look"; it also skips the MainActivity rescan in
     * onDestroy.
     */
    private var isLook:Boolean=false//是否是查看

    @ViewInject(R.id.tvVideoPath)
    private lateinit var tvVideoPath: TextView

    @ViewInject(R.id.rlVideoMaxContainer)
    private lateinit var rlVideoMaxContainer: RelativeLayout

    @ViewInject(R.id.mPlayVideoView)
    lateinit var mPlayVideoView: VideoView

    @ViewInject(R.id.tvToolsDelete)
    private lateinit var tvToolsDelete: TextView


    //初始化本地视频信息
    private fun initLocalVideo() {
        // The controller is attached before the early returns, so it is present even when nothing
        // is loaded.
        val mediaController = MediaController(this)
        mPlayVideoView.setMediaController(mediaController)
        // An empty path or a missing file leaves the view without a source and without listeners.
        if(TextUtils.isEmpty(path))return
        val photoFile = File(path)
        if (!photoFile.exists()) return
        try {
            //增加判断，如果是Android Q及以上使用uri的形式传递播放
            if (SdkVersionUtils.checkedAndroid_Q() && PictureMimeType.isContent(path)) {
                mPlayVideoView.setVideoURI(Uri.parse(path))
            } else {
                //接下来是全局非沙盒的公共目录文件判断
                mPlayVideoView.setVideoPath(path)
            }
        } catch (e: Exception) {
            // If setting the source throws, the file is retried as a URI built by FileUtil with a
            // video MIME type.
            e.printStackTrace()
            //换用这个传uri进去
            val fileUri=FileUtil.getFileUri(mActivity,"video/*",photoFile)
            mPlayVideoView.setVideoURI(fileUri)
        }
        // Playback starts on its own once the player has prepared.
        mPlayVideoView.setOnPreparedListener(MediaPlayer.OnPreparedListener {
            mPlayVideoView.start()
        })
        mPlayVideoView.setOnCompletionListener { }
        // Returning false leaves the error to VideoView's default handling.
        mPlayVideoView.setOnErrorListener(MediaPlayer.OnErrorListener { mp, what, extra ->
            false
        })
        mPlayVideoView.setOnInfoListener(MediaPlayer.OnInfoListener { mp, what, extra ->
            false
        })
    }

    @OnClick(R.id.tvToolsDelete,R.id.tvToolsShare,R.id.tvToolsSave,R.id.tvVideoPathOpen)
    private fun onClick(view: View){
        // Each case matches one of the four ids in the @OnClick annotation.
        when(view.id){
            R.id.tvToolsDelete->{
                try {
                    val message = "确定删除该文件吗?${path}"
                    // The dialog listener branches on the id of the clicked dialog button; other
                    // ids do nothing.
                    LDialog.openMessageDialog(message,View.OnClickListener { v->
                        when(v.id){
                            R.id.cancleView-> LDialog.closeLDialog()
                            R.id.okView->{
                                // On success the activity finishes, and onDestroy then closes the
                                // dialog.
                                val success = FileUtils.deleteFile(path)
                                if (success) {
                                    AlertUtil.showShort(mActivity, "删除成功!")
                                    // Asks the media scanner to rescan the deleted path so media
                                    // listings stop showing it.
                                    mActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
                                    finish()
                                } else {
                                    AlertUtil.showShort(mActivity, "删除失败！")
                                }
                            }else->{}
                        }
                    },mActivity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.tvToolsShare->{
                //分享到其他app
                try {
                    AppUtils.shareBySystem(mActivity, path, "video/*")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.tvToolsSave->{
                SaveVideoTask(this).execute()
            }
            R.id.tvVideoPathOpen->{
                PageJumpUtils.openFolder(mActivity, path)
            }else->{}
        }
    }

    override fun addViewIntoContent() {
        //页面布局
        addView(2131492923)
        // The !! throws if the "video_path" extra is missing, before any view is set up.
        path= intent.getStringExtra("video_path")!!
        isLook=intent.getBooleanExtra("only_look",false)
        initHeaderView()
        setTitleBg(resources.getColor(R.color.colorEFEFEF))
        enableBack()
        this.setTitle(resources.getString(R.string.watermark_star_show))
        initWidget(path)
        if(isLook){
            tvToolsDelete.visibility=View.VISIBLE
            // The value is 0..99, and 34 of those 100 values are divisible by 3, so the ad shows
            // about one time in three.
            if((Math.random() * 100.0).toInt() % 3==0){
                commonBusiness.showTxAd()
            }
        }else{
            tvToolsDelete.visibility=View.GONE
            // In the other mode the ad is always requested.
            commonBusiness.showTxAd()
        }
    }

    protected fun initWidget(path:String) {
        val sourceDp= DesignParamBean()
        val showDp= DesignParamBean()
        // Triggers a media scan of the file when the page opens.
        mActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
        //保存路径展示
        tvVideoPath = findViewById<TextView>(R.id.tvVideoPath)!!
        tvVideoPath.text = resources.getString(R.string.re_make_video_path) + path
        val info: ReadVideoInfo = ReadVideoUtils.getThisVideoInfo(path)

        sourceDp.width=info.width.toFloat()
        sourceDp.height=info.height.toFloat()
        // The fit box is the content area less 40dp in width and 178dp in height; if 40dp is 120px
        // on a 1080px content width, the box is 960px wide.
        showDp.width=contentWidth- SizeUtils.dp2px(mActivity,40f).toFloat()
        showDp.height=contentHeight- SizeUtils.dp2px(mActivity,178f).toFloat()
        // The result of fitting the video's own size into that box becomes the view's layout size.
        val viewDp=DesignParamBean.getFitDesignParam(sourceDp,showDp)
        val rl = mPlayVideoView.layoutParams as RelativeLayout.LayoutParams
        rl.width=viewDp.width.toInt()
        rl.height=viewDp.height.toInt()
        mPlayVideoView.layoutParams=rl
        // Loading runs only after the size is set.
        initLocalVideo()
    }

    override fun onFileSelected(requestCode: Int, path: String?) {

    }

    override fun onResume() {
        super.onResume()
        // This guard keeps an uninjected view from throwing when the activity resumes or is
        // destroyed early.
        if (this::mPlayVideoView.isInitialized) {
            mPlayVideoView.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::mPlayVideoView.isInitialized) {
            // Playback is stopped before the view is suspended.
            mPlayVideoView.stopPlayback()
            mPlayVideoView.suspend()
        }
        LDialog.closeLDialog()
        // The MainActivity rescan is skipped in view-only mode.
        if(!isLook){
            if(MainActivity.instance!=null){
                MainActivity.instance.scanFileDir()
            }
        }
    }

}
