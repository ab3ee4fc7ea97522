package company.szkj.watermark.imageframe

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.vellatec.platform.utils.BitmapReadUtils
import company.szkj.watermark.videoframe.BaseWaterCommonActivity

class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    /**
     * Entries are read at styleIndex when text is added, so the list must hold an entry at that
     * index or addWordToArea throws.
     */
    private var fontAttrs: ArrayList<DiyAttrBean> = arrayListOf()
    private var styleIndex: Int = 0
    var diyLayerBeans = ArrayList<DiyLayerBean>()

    /**
     * 处理贴图的图像
     */
    private fun addBitmapToArea(bitmap: Bitmap) {
        val diyLayerBean = DiyLayerBean()
        // Image layers use mode 1 and text layers mode 0.
        diyLayerBean.editMode = 1
        // The layer keeps the saved file's path, not the bitmap.
        diyLayerBean.editImagePath = BitmapReadUtils.savePNGToSD(bitmap, "temp")
        diyLayerBeans.add(diyLayerBean)
        // All layers are redrawn after each addition, so list order is the draw order.
        loadAllLayerToContent()
    }

    /**
     * 添加表情
     */
    private fun addExpressionToWindow(resId: Int) {
        val bitmap = BitmapFactory.decodeResource(resources, resId)
        addBitmapToArea(bitmap)
    }

    /**
     * 添加文字到区域
     */
    private fun addWordToArea(diyLayerBean: DiyLayerBean) {
        diyLayerBean.editWordFont = fontAttrs[styleIndex].name
        diyLayerBean.editWordFontPath = fontAttrs[styleIndex].path
        diyLayerBean.editMode = 0
        diyLayerBeans.add(diyLayerBean)
        loadAllLayerToContent()
    }

}
