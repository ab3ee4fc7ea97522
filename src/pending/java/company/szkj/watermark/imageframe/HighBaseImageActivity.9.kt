package company.szkj.watermark.imageframe

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.videoframe.BaseWaterCommonActivity

open class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    //底部布局
    @ViewInject(R.id.llEditArea)
    private lateinit var llEditArea: LinearLayout
    //更换的图片
    @ViewInject(R.id.iv_icon)
    private lateinit var iv_icon: ImageView

    /**
     * 进行表情填充的方法
     */
    private fun initWaterMark() {
        val rowNumber = 4                                  // 每行显示的图标个数 设定固定值为4
        var cellSize: Int //表格的尺寸 决定表格的内宽高
        var padding: Int
        val rowCount: Int = expressions.size / rowNumber
        // Rounds the row count up: 10 expressions give 2 full rows plus 1 extra, so 3 rows, the
        // last holding 2 cells.
        val rowex: Int = if (expressions.size % rowNumber == 0) 0 else 1        //多余的行数
        var rowLayout: LinearLayout? = null
        var cell: ImageView? = null


        // Clears earlier rows so calling this again does not duplicate the grid; with no
        // expressions the area stays empty.
        llEditArea.removeAllViews()
        cellSize = resources.getDimension(R.dimen.dp80).toInt()
        padding = resources.getDimension(R.dimen.dp3).toInt()
        //进行表格的填充
        for (row in 0 until rowCount+rowex) {

            rowLayout = LinearLayout(mActivity)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            for (col in 0 until rowNumber) {
                val tempIndex = row * rowNumber + col
                // Each cell's click listener captures its own copy of the index.
                val index = tempIndex
                // Skips the empty slots in a partial last row.
                if (index < expressions.size) {
                    //cell是当前要填充表情的单元格
                    cell = ImageView(this)
                    cell.setPadding(padding, padding, padding, padding)

                    val resourceId = expressions[index]        //设置前景色的Resid

                    cell.setImageResource(resourceId)


                    // Splits contentWidth into four equal cells; integer division drops the
                    // remainder, e.g. 1081 / 4 = 270, leaving 1 px unused.
                    cell.layoutParams = ViewGroup.LayoutParams(contentWidth / rowNumber, cellSize)
                    //为 cell 设置事件 Event
                    cell.setOnClickListener {
                        iv_icon.setImageResource(0x7f080062)
                        updateState()
                        // The first cell opens the image picker instead of applying a resource;
                        // 10069 is the request code for that result.
                        if (index == 0) {             //第一项 为 添加的标签
                            isWatermark = false

                            pageJumpUtils.selectedImage(mActivity, 10069)
                        } else {
                            applyFactor(resourceId)
                        }
                    }

                    //cell加入到当前行 row 对应的线性布局中

                    rowLayout.addView(cell)
                }
            }

            //将当前的 row这一行 添加到总的表格布局中 llEditArea 中

            val params = LinearLayout.LayoutParams(contentWidth, cellSize)

            llEditArea.addView(rowLayout, params)
        }


    }


}
