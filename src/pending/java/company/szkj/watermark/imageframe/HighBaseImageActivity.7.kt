package company.szkj.watermark.imageframe

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.videoframe.BaseWaterCommonActivity

open class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    /*** 自定义图层编辑容器 **/
    @ViewInject(R.id.flDiyEditContent)
    private lateinit var flDiyEditContent: FrameLayout
    lateinit var diyLayerBeans: ArrayList<DiyLayerBean>

    /*** 创建文字的位图 **/
    private fun createWordBitmap(diyLayerBean: DiyLayerBean): Bitmap {
        var wordMaxLineNum = 1
        val imgWidth = 600
        var wordMaxTextSize = imgWidth
        if (diyLayerBean.editWordFontSize > 0) {
            // The size scales linearly with a font size of 13 mapping to the 600 base. For
            // example, 13 gives 600 and 26 gives 1200.
            wordMaxTextSize = (imgWidth * (diyLayerBean.editWordFontSize / 13.0)).toInt()
        }
        if (TextUtils.isEmpty(diyLayerBean.editWord)) {
            // 文字为空时使用默认文字
            diyLayerBean.editWord = resources.getString(0x7f110034)
        } else {
            // Text over 50 characters replaces any size set above with 700, and text over 100
            // characters with 800, whatever the font size.
            if (diyLayerBean.editWord.length > 50) wordMaxTextSize = 700
            if (diyLayerBean.editWord.length > 100) wordMaxTextSize = 800
        }
        // Only values above 1 take effect, so zero or negative line counts keep a single line.
        if (diyLayerBean.editWordLineLength > 1) wordMaxLineNum = diyLayerBean.editWordLineLength

        return Text2BitmapUtils.getBitmap(mActivity, diyLayerBean.editWord,
                wordMaxTextSize, wordMaxLineNum, 1,
                diyLayerBean.editWordColor,
                diyLayerBean.editWordFontPath,
                0xFFFFFF)
    }

    /*** 获取渐变效果 **/
    private fun getGradientDrawable(angle: Int, color: Int): GradientDrawable {
        val width = 4
        val higth = 4
        return pageJumpUtils.getGradientDrawable(width, higth,
                angle, color)
    }

    private fun getTopEditLayerBean(): DiyLayerBean? {
        var diyLayerBean: DiyLayerBean? = null
        if (flDiyEditContent.childCount > 0 && diyLayerBeans.size > 0)
            // The top layer is the last child added, so the list is read by the same index as the
            // views.
            diyLayerBean = diyLayerBeans[flDiyEditContent.childCount - 1]
        return diyLayerBean
    }

}
