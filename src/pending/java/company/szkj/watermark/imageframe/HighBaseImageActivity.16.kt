package company.szkj.watermark.imageframe

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.view.View
import com.vellatec.platform.utils.BitmapReadUtils
import company.szkj.watermark.R
import company.szkj.watermark.videoframe.BaseWaterCommonActivity
import java.io.File
import java.lang.ref.WeakReference

class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {
    private var isWatermark = false
    private var isFreeDraw = false
    private var isWordMark = false

    var path: String? = null

    /**
     * The pen, icon and text tools are exclusive: the other two flags are cleared and their state
     * applied before the chosen one is toggled.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_pen -> {
                isWatermark = false
                isWordMark = false
                switchWatermark()
                switchWordMark()
                isFreeDraw = !isFreeDraw
                switchPenState()
            }
            R.id.rl_icon -> {
                isFreeDraw = false
                isWordMark = false
                switchPenState()
                switchWordMark()
                isWatermark = !isWatermark
                switchWatermark()
            }
            R.id.rl_text -> {
                isFreeDraw = false
                isWatermark = false
                switchWatermark()
                switchPenState()
                isWordMark = !isWordMark
                // 701: request code for adding a word layer
                startActivityForResult(
                    Intent(mActivity, AddWordActivity::class.java),
                    701
                )
            }
            R.id.rl_cut -> {
                changeCutState()
            }
            R.id.rl_close -> {
                onBackPressed()
            }
            R.id.tv_finish_video -> {
                toMakingMergeImage()
            }
        }
    }

    /**
     * 10099 is a newly chosen base image, which is announced to the media scanner before the
     * editor reloads; 10069 is a picture added as a layer.
     */
    override fun onFileSelected(fileType: Int, path: String?) {
        when (fileType) {
            10099 -> {
                this.path = path
                //更新媒体库
                mActivity.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(File(path!!))
                    )
                )
                loadImageEdit()
            }
            10069 -> {
                addBitmapToArea(BitmapReadUtils.decode2KBitmapFromFile(path))
            }
        }
    }

    override fun onSelectedWord(bean: DiyLayerBean?) {
        super.onSelectedWord(bean)
        val b = bean ?: return
        addWordToArea(b)
    }

    fun toMakingMergeImage() {
        // Layers leave edit mode first so the captured layout bitmap holds no editing state.
        setAllLayerNotEdit()
        DeleteFileTask(this).execute()
    }

    /**
     * Runs delete_file() off the main thread, then merges and saves the image on the main thread
     * in onPostExecute. Holds the activity weakly so a finished activity can be collected; both
     * steps skip their work if it is gone.
     */
    class DeleteFileTask(seHighBaseImageActivity: HighBaseImageActivity) :
        AsyncTask<String, Int, Int>() {

        private val reference: WeakReference<HighBaseImageActivity> =
            WeakReference(seHighBaseImageActivity)

        override fun doInBackground(vararg params: String): Int {
            val activity = reference.get()
            if (activity != null) {
                activity.delete_file()
                return 1
            }
            return -1
        }

        override fun onPostExecute(result: Int) {
            val activity = reference.get()
            // Without a selected image path there is nothing to merge, so no file is saved.
            if (activity == null || activity.path == null) {
                return
            }
            val mWaterMarkMergeTool = WaterMarkMergeTool(activity, activity.path, activity.mAreaWidth)
            val advancedCompressTool =
                WaterMarkMergeTool(activity, mWaterMarkMergeTool, getFormat(activity.path))
            val picturesDirectory = advancedCompressTool.getPicturesDirectory(AppApplication.path!!)
            val bitmap = BitmapFactory.decodeFile(picturesDirectory)
            val bitmap_output = activity.drawView_layout.convertViewToBitmap()
            val newBitmap1 = activity.createNewBitmap(bitmap_output, bitmap, true)
            // The current time in milliseconds names the output file; if no merged bitmap is
            // produced, nothing is saved.
            activity.saveBitmap("" + System.currentTimeMillis(), newBitmap1 ?: return)
        }

        private fun getFormat(path: String?): String {
            // Takes the extension including the dot, lower-cased, e.g. "/a/b/Photo.JPG" gives
            // ".jpg". With no dot, lastIndexOf returns -1 and substring throws.
            val photoIndex = path!!.lastIndexOf(".")
            return path!!.substring(photoIndex, path!!.length).toLowerCase()
        }
    }

}
