package company.szkj.watermark.imageframe

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.vellatec.platform.utils.BitmapReadUtils
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.ApplicationLL
import company.szkj.watermark.R
import company.szkj.watermark.videoframe.BaseWaterCommonActivity
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    @ViewInject(R.id.ivEditImage)
    private var ivEditImage: ImageView? = null
    @ViewInject(R.id.flWaterArea)
    private var flWaterArea: FrameLayout? = null
    private var imageWidth = 0f
    private var imageHeight = 0f
    private var mDegree = 0


    /**
     * Flattens the watermark layer over the source image and writes the result as a PNG, returning
     * its path. The file is written even when saving fails, so the returned path may not exist.
     */
    fun mergeImage(path: String): String {
        val filePath = ApplicationLL.getRandomFileName("merageImage.png")
        val file = File(filePath)
        // The casts throw if flWaterArea is null, and createBitmap fails if the view has not been
        // laid out yet and its size is 0.
        val mWaterBitmap = Bitmap.createBitmap(flWaterArea?.width as Int, flWaterArea?.height as Int, Bitmap.Config.ARGB_8888)
        flWaterArea?.draw(Canvas(mWaterBitmap))
        val soucrBitmap = BitmapReadUtils.decode2KBitmapFromFile(path)
        var souceBitmap = soucrBitmap ?: BitmapReadUtils.readFileToBitmap(path)
        val soucrBitmap2_b = souceBitmap
        // The bitmap shown in ivEditImage takes precedence over the decoded file, since it carries
        // the frame already applied. A non-bitmap drawable throws here and leaves the decoded
        // image in place.
        try {
             (ivEditImage!!.drawable as BitmapDrawable).bitmap.run {
                souceBitmap = this //替换原图为图片框架的图
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        souceBitmap = souceBitmap ?: soucrBitmap2_b
        // No image available: fall back to a blank bitmap of the water area's size
        if (souceBitmap == null) {
            souceBitmap = Bitmap.createBitmap(flWaterArea?.width as Int, flWaterArea?.height as Int, Bitmap.Config.ARGB_8888)
        }

        val destWidth = souceBitmap!!.width
        val destHeight = souceBitmap!!.height
        LogUtil.e("mergeImage", "imageWidth${imageWidth}imageHeight${imageHeight}----------->scaleW${destWidth}-->scaleH${destHeight}")

        val scaleBitmap: Bitmap
        // A 90-degree edit is undone by rotating the overlay a further 270 degrees, so it lines up
        // with the unrotated source.
        if (mDegree == 90) {
            val degree = 270.0f
            val matrix2 = Matrix()
            matrix2.postRotate(degree)

            val rotateBitmap = Bitmap.createBitmap(mWaterBitmap, 0, 0, mWaterBitmap.width, mWaterBitmap.height, matrix2, true)

            val matrix = Matrix()
            // Width and height are scaled independently to cover the source exactly. For example,
            // a 540x960 overlay on a 1080x1920 source scales by 2.0 on both axes.
            matrix.postScale(destWidth * 1.0f / rotateBitmap.width, destHeight * 1.0f / rotateBitmap.height)

            scaleBitmap = Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.width, rotateBitmap.height, matrix, true)
        } else {
            val matrixx = Matrix().apply {
                postScale(destWidth * 1.0f / mWaterBitmap.width, destHeight * 1.0f / mWaterBitmap.height)
            }
            scaleBitmap =
                Bitmap.createBitmap(mWaterBitmap, 0, 0, mWaterBitmap.width, mWaterBitmap.height, matrixx, true)
        }

        souceBitmap = BitmapReadUtils.mergeBitmap(souceBitmap, scaleBitmap)

        try {
            val bos = BufferedOutputStream(FileOutputStream(file))
            souceBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return filePath
    }

}
