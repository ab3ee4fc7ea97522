package company.szkj.watermark.imageframe

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.videoframe.BaseWaterCommonActivity

open class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    @ViewInject(R.id.flDiyEditContent)
    private lateinit var flDiyEditContent: FrameLayout

    // The last child of the edit container is the top-most edit layer
    private fun getTopEditLayerView(): ImageEditView? {
        var topView: ImageEditView? = null
        // An empty container leaves topView null, so callers must handle a missing layer.
        if (flDiyEditContent.childCount > 0) {
            val childCount = flDiyEditContent.childCount
            // The cast assumes every child of the container is an ImageEditView. Any other child
            // view placed last throws ClassCastException instead of returning null.
            topView = flDiyEditContent.getChildAt(childCount - 1) as ImageEditView
        }
        return topView
    }

    @ViewInject(R.id.rl_close)
    private lateinit var rl_close: RelativeLayout


    @ViewInject(R.id.tv_finish_video)
    private lateinit var tv_finish_video: TextView

    /**
     * The injected lateinit fields must be bound before this runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    private fun initUI() {
        // These are raw resource ids. If a view is absent, setOnClickListener below throws a
        // NullPointerException.
        val actionLayoutC = findViewById<LinearLayout>(0x7F09020B)
        val actionLayoutB = findViewById<LinearLayout>(0x7F09020A)
        val actionLayoutD = findViewById<LinearLayout>(0x7F09020D)
        val actionLayoutA = findViewById<LinearLayout>(0x7F090206)
        actionLayoutC.setOnClickListener(this)
        actionLayoutB.setOnClickListener(this)
        actionLayoutD.setOnClickListener(this)
        actionLayoutA.setOnClickListener(this)
        tv_finish_video.setOnClickListener(this)
        rl_close.setOnClickListener(this)
    }


}
