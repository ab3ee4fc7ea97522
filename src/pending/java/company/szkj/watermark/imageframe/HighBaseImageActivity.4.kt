package company.szkj.watermark.imageframe

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.videoframe.BaseWaterCommonActivity

class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {
    private var editMode = 0
    private var deleteDrawable: Drawable? = null
    private var editDrawable: Drawable? = null

    @ViewInject(R.id.flDiyEditContent)
    private lateinit var flDiyEditContent: FrameLayout

    private lateinit var designParamBean: DesignParamBean

    private var isFirstOutBorder = false
    private var left = 0
    private var right = 0
    private var top = 0
    private var bottom = 0

    lateinit var diyLayerBeans: ArrayList<DiyLayerBean>

    // Adds the layer at the given position as an editable view on top of the design area.
    private fun addWordTouchToContent(bitmap: Bitmap?, position: Int) {
        // A null bitmap adds no view and leaves the layer list and its limits unchanged.
        if (bitmap == null) {
            return
        }
        setAllLayerNotEdit()
        val imageEditView: ImageEditView
        val diyLayerBean = diyLayerBeans[position]
        imageEditView = View.inflate(mActivity, R.layout.layout_imageedit_item, null) as ImageEditView

        LogUtil.e(TAG,
            "addWordTouchToContent   LEFT" + left + "  TOP" + top +
                    "  RIGHT" + right + "  BOTTOM" + bottom
        )
        // The layer takes the bounds currently held by this activity, so they must be set before a
        // layer is added.
        diyLayerBean.leftLimit = left
        diyLayerBean.topLimit = top
        diyLayerBean.rightLimit = right
        diyLayerBean.bottomLimit = bottom

        // Layers being updated keep their current scale
        if (!diyLayerBean.isUpdate) {
            val width = bitmap.width.toFloat()
            val height = bitmap.height.toFloat()
            // The initial scale is derived from half the design width and height, so a new layer
            // starts sized against half the design area.
            val zoneToHalfZditWidth = getZoomToHalfZditWidth(
                designParamBean.width / 2f,
                designParamBean.height / 2f,
                width, height)
            diyLayerBean.scale = zoneToHalfZditWidth
        }

        // Layers with editMode 1 get no edit drawable; every other mode gets editDrawable.
        if (diyLayerBean.editMode == 1) {
            imageEditView.setInitParam(true, null, deleteDrawable, bitmap, diyLayerBean)
        } else {
            imageEditView.setInitParam(true, editDrawable, deleteDrawable, bitmap, diyLayerBean)
        }
        imageEditView.setOnOperationListener(object : ImageEditView.OnOperationListener {
            override fun onEdit() {
                val cls: Class<out Activity?> = AddWordActivity::class.java
                val intent = Intent(mActivity, cls)
                intent.putExtra("add_word_tag", getTopEditLayerBean().editWord)
                // Request code 701 must match the code checked when the result comes back from
                // AddWordActivity.
                startActivityForResult(intent, 701)
            }

            override fun onDelete() {
                // The position was captured when this view was built, so removing by it relies on
                // the list order not having changed since then.
                diyLayerBeans.removeAt(position)
                if (diyLayerBeans.size == 0) {
                    refreshLayerViews()
                } else {
                    refreshLayerViews()
                }
            }

            override fun onImageOutBorder() {
                if (isFirstOutBorder) {
                    isFirstOutBorder = false
                }
            }

            override fun onScale(scale: Float) {
                AlertUtil.showShort(mActivity, "缩放比例过大会影响显示质量哦!")
            }

            override fun onCompleteOneStep() {}
        })
        // FrameLayout draws later children above earlier ones, so this layer appears on top of
        // those already added.
        flDiyEditContent.addView(imageEditView)
        imageEditView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Move the clicked layer to the end of the list
                diyLayerBeans.removeAt(position)
                diyLayerBeans.add(diyLayerBean)
                refreshLayerViews()
                LogUtil.e(TAG, diyLayerBeans.size.toString() + ",")
            }
        })
    }

    companion object {
        private const val TAG = "HighBaseImageActivity"
    }
}
