package company.szkj.watermark.imageframe

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.TuyaView
import company.szkj.watermark.videoframe.BaseWaterCommonActivity
import java.util.ArrayList

class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    @ViewInject(R.id.ivAddText)
    private lateinit var ivAddText: ImageView

    @ViewInject(R.id.iv_icon)
    private lateinit var iv_icon: ImageView

    @ViewInject(R.id.iv_pen)
    private lateinit var iv_pen: ImageView

    @ViewInject(R.id.svEditArea)
    private lateinit var svEditArea: ScrollView

    @ViewInject(R.id.tv_video)
    private lateinit var tv_video: TuyaView

    private lateinit var colorAttrs: ArrayList<DiyAttrBean>
    private var isWordMark: Boolean = false
    private var isFreeDraw: Boolean = false
    private var colorIndex = 0
    private var isWatermark: Boolean = false

    /**
     * 画笔开关
     */
    private fun switchPenState() {
        // The caller flips isFreeDraw before calling, and this method only applies the new state
        // to the view and icon.
        if (isFreeDraw) {
            tv_video.setDrawMode(true)
            // colorAttrs must already be initialized and colorIndex must be in range here, because
            // this read happens before createColorAttrsList() on the next lines.
            tv_video.setNewPaintColor(Color.parseColor(colorAttrs[colorIndex].extendColor))
            iv_pen.setImageResource(0x7f080069)
            createColorAttrsList()
            svEditArea.visibility = View.VISIBLE
        } else {
            tv_video.setDrawMode(false)
            // svEditArea is shared by the pen, watermark and text modes, so turning any one of
            // them off hides it even if another is still on.
            svEditArea.visibility = View.GONE
            iv_pen.setImageResource(0x7f080068)
        }
    }

    /**
     * 水印
     */
    private fun switchWatermark() {
        if (isWatermark) {
            iv_icon.setImageResource(0x7f080063)
            // The watermark is set up again every time it is switched on, not only the first time.
            initWaterMark()
            svEditArea.visibility = View.VISIBLE
            AlertUtil.showLong(mActivity, resources.getString(0x7f110094))
        } else {
            svEditArea.visibility = View.GONE
            iv_icon.setImageResource(0x7f080062)
        }
    }

    /**
     * 增加文字
     */
    private fun switchWordMark() {
        if (isWordMark) {
            ivAddText.setImageResource(0x7f080067)
            svEditArea.visibility = View.VISIBLE
        } else {
            ivAddText.setImageResource(0x7f080066)
            svEditArea.visibility = View.GONE
        }
    }

}
