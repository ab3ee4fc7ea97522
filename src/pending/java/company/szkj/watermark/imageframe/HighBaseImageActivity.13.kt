package company.szkj.watermark.imageframe

import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.videoframe.BaseWaterCommonActivity

open class HighBaseImageActivity : BaseWaterCommonActivity(),
    View.OnClickListener {


    var diyLayerBeans = ArrayList<DiyLayerBean>()
    @ViewInject(R.id.flDiyEditContent)
    private lateinit var flDiyEditContent: FrameLayout


    /**
     * 所有 box 都不设置为可编辑
     */
    private fun setAllLayerNotEdit() {
        for (i in 0 until flDiyEditContent.childCount) {
            // Every child of the container must be an ImageEditView, or this cast throws.
            val imageEditView: ImageEditView = flDiyEditContent.getChildAt(i) as ImageEditView
            imageEditView.setEditable(false)
        }
    }


    /**
     * 设置所有图层显示隐藏
     *
     * @param isVisible true/false 显示隐藏
     */
    private fun setAllLayerVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps hidden layers in the layout, so their positions are
        // unchanged.
        val visible = if (isVisible) View.VISIBLE else View.INVISIBLE
        for (i in 0 until flDiyEditContent.childCount) {
            val imageEditView: ImageEditView = flDiyEditContent.getChildAt(i) as ImageEditView
            imageEditView.visibility = visible
        }
    }

    /**
     * 设置diy控件中心点
     */
    private fun setDiyLayerCenterPoint() {
        for (i in 0 until flDiyEditContent.childCount) {
            val imageEditView: ImageEditView = flDiyEditContent.getChildAt(i) as ImageEditView
            // Child i is paired with diyLayerBeans[i], so the list must have at least as many
            // entries as the container has children, in the same order; otherwise this throws.
            val diyLayerBean: DiyLayerBean = diyLayerBeans[i]
            if (diyLayerBean.isUpdate) {
                imageEditView.setCenterPoint(PointF(diyLayerBean.centerPointX, diyLayerBean.centerPointY))
            }
            // Location is marked complete for every layer, even when its bean is not updated and
            // the center point is kept.
            imageEditView.setLocationComplete(true)
        }
    }

}
