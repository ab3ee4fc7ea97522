package company.szkj.watermark.imageframe

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vellatec.platform.utils.SizeUtils
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.TuyaView
import company.szkj.watermark.videoframe.BaseWaterCommonActivity
import java.util.ArrayList

class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    @ViewInject(R.id.llEditArea)
    private val llEditArea: LinearLayout? = null

    @ViewInject(R.id.tv_video)
    private var tv_video: TuyaView? = null

    private val colorAttrs = ArrayList<DiyAttrBean>()
    private var colorIndex = 0
    private val viewCache = ArrayList<View>()

    /**
     * 根据颜色集合创建颜色选择项，每行6个
     */
    private fun createColorAttrsList() {
        val count = colorAttrs.size
        val padding = SizeUtils.dp2px(mActivity, 10f)
        llEditArea!!.removeAllViews()
        llEditArea!!.setBackgroundColor(resources.getColor(0x7f06015c))
        llEditArea!!.setPadding(padding, padding, padding, padding)
        viewCache.clear()
        //每一个色块的宽高
        val colorWidth = ((contentWidth - padding * 2) - padding * (6 * 2)) / 6
        val rows = if (count > 0) (count / 6) else 0
        // 不足一行的剩余颜色再占一行
        val extraRow = if (count % 6 == 0) 0 else 1
        // For 14 colors this builds 2 full rows plus 1 partial row, giving 18 inflated cells in
        // viewCache. With 0 colors nothing is built.
        for (i in 0 until rows + extraRow) {
            val rowLayout = LinearLayout(mActivity)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            rowLayout.gravity = Gravity.CENTER_VERTICAL
            for (j in 0 until 6) {
                //创建颜色item
                val view = View.inflate(mActivity, R.layout.color_select_picker_item, null)
                rowLayout.addView(view)
                viewCache.add(view)
            }
            llEditArea!!.addView(rowLayout)
        }
        var k = 0
        while (k < viewCache.size) {
            val view = viewCache[k]
            val layoutParams = LinearLayout.LayoutParams(colorWidth, colorWidth)
            layoutParams.setMargins(padding, padding, padding, padding)
            view.layoutParams = layoutParams
            // Indexes past count are filler cells that only pad the last row to six; they stay
            // INVISIBLE rather than GONE so they keep their width and the real cells stay aligned
            // in columns.
            if (k >= count) {
                // 多出来的占位项隐藏
                view.visibility = View.INVISIBLE
                k++
                continue
            }
            val attrs = colorAttrs[k]
            // This throws if extendColor is not a color string that Color.parseColor accepts.
            val colorInt = Color.parseColor(attrs.extendColor)
            val strokeColor = resources.getColor(0x7f060024)
            val itemLayout = view.findViewById<View>(0x7f090152) as LinearLayout
            val tv = view.findViewById<View>(R.id.color_select_tv) as TextView
            val drawable: GradientDrawable
            if (attrs.isSelected) {
                drawable = getGradientDrawable(strokeColor, colorInt)
                if (k == 0) {
                    tv.text = ""
                } else {
                    tv.text = ""
                }
            } else {
                drawable = getGradientDrawable(colorInt, colorInt)
                if (k == 0) {
                    tv.text = ""
                } else {
                    tv.text = ""
                }
            }
            // Cell 0 always shows a fixed drawable, because it acts as undo rather than as a
            // color. Its selected stroke is never drawn.
            if (k == 0) {
                itemLayout.setBackgroundDrawable(resources.getDrawable(0x7f0e0003))
            } else {
                itemLayout.setBackgroundDrawable(drawable)
            }
            if (!TextUtils.isEmpty(attrs.specialColor)) {
                tv.setTextColor(Color.parseColor(attrs.specialColor))
            }
            tv.setBackgroundColor(colorInt)
            // The loop counter changes later, so the index is copied into a val for the click
            // listener to capture.
            val index = k
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Only one item stays selected at a time: every flag is cleared before the
                    // clicked item is marked.
                    for (ii in colorAttrs.indices) {
                        colorAttrs[ii].isSelected = false
                    }
                    attrs.isSelected = true
                    colorIndex = index
                    // 第一项为撤销
                    if (colorIndex == 0) {
                        tv_video!!.backPath()
                    } else {
                        val colorInt = Color.parseColor(colorAttrs[colorIndex].extendColor)
                        tv_video!!.setNewPaintColor(colorInt)
                    }
                    refreshColorItems()
                }
            })
            k++
        }
    }
}
