package company.szkj.watermark.imageframe

import android.text.TextUtils
import android.view.ViewTreeObserver
import com.vellatec.platform.utils.BitmapReadUtils
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.videoframe.BaseWaterCommonActivity
import android.view.View
import android.widget.FrameLayout
import java.util.ArrayList

open class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {
    @ViewInject(R.id.flDiyEditContent)
    private lateinit var flDiyEditContent: FrameLayout
    private var editMode = 0
    lateinit var diyLayerBeans: ArrayList<DiyLayerBean>

    // Clears the content frame, takes the edit mode from the last layer and adds a touch view
    // for every layer: its saved image if there is one, otherwise a rendered word bitmap.
    private fun loadAllLayerToContent() {
        flDiyEditContent.removeAllViews()
        if (diyLayerBeans.size > 0) {
            // The last layer decides the mode; with no layers the previous mode is kept.
            editMode = diyLayerBeans[diyLayerBeans.size - 1].editMode
        }
        // The layout callback is registered before any views are added, so updateDiyLayout runs
        // once after the frame has laid out the new children and has real sizes.
        flDiyEditContent.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updateDiyLayout()
                // Removed inside the callback so later layout passes do not call updateDiyLayout
                // again.
                flDiyEditContent.viewTreeObserver.removeGlobalOnLayoutListener(this)
                LogUtil.e(TAG, "addOnGlobalLayoutListener   loadAllLayerToContent")
            }
        })

        for (i in diyLayerBeans.indices) {
            val diyLayerBean = diyLayerBeans[i]
            if (!TextUtils.isEmpty(diyLayerBean.editImagePath)) {
                // The layer index is passed so each touch view stays tied to its bean position.
                addWordTouchToContent(BitmapReadUtils.decode2KBitmapFromFile(diyLayerBean.editImagePath), i)
            } else {
                // Layers with no image that are not word mode get no view.
                if (diyLayerBean.editMode == EDIT_MODE_WORD) {
                    addWordTouchToContent(createWordBitmap(diyLayerBean), i)
                }
            }
        }
    }

    private companion object {
        const val TAG = "HighBaseImageActivity"
        const val EDIT_MODE_WORD = 1
    }
}
