/*
 * Lets the user type a caption, pick its colour from a grid of swatches and choose a line length,
 * then returns these to the caller. The starting text arrives as a string extra under
 * "add_word_tag", and the result goes back under the same key as a DiyLayerBean with RESULT_OK.
 * The colour options come from two resource arrays that are paired by index. colorAttrs,
 * colorIndex and viewCache stay in step: every swatch tap changes the selection flags and then
 * rebuilds the whole grid. addViewIntoContent expects word to be read already by
 * initApplicationData.
 */
package company.szkj.watermark.imageframe

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.AttrsUtils
import com.vellatec.platform.utils.KeyboardUtils
import com.vellatec.platform.utils.SizeUtils
import com.vellatec.platform.view.OnClick
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.base.ABaseActivity

/**
 * 添加文字页面
 */
open class AddWordActivity : ABaseActivity() {
    @ViewInject(R.id.etAddWord)
    private lateinit var etAddWord: EditText
    @ViewInject(R.id.ivAddCancel)
    private lateinit var ivAddCancel: ImageView
    @ViewInject(R.id.ivAddSure)
    private lateinit var ivAddSure: ImageView
    @ViewInject(R.id.llWordColor)
    private lateinit var llWordColor: LinearLayout
    @ViewInject(R.id.sbLineLength)
    private lateinit var sbLineLength: SeekBar
    @ViewInject(R.id.tvLineLength)
    private lateinit var tvLineLength: TextView

    /**
     * When this is non-empty, its text is placed in the edit box during setup; it is protected, so
     * subclasses can supply it too.
     */
    protected var word: String? = null
    /**
     * Index into colorAttrs that is used for the result; it starts at 0, so the first colour
     * applies if no swatch is ever tapped.
     */
    private var colorIndex = 0
    private var colorAttrs = ArrayList<DiyAttrBean>()
    /**
     * The seek bar keeps this between 1 and 30; it starts at 10.
     */
    protected var wordLength = 10
    /**
     * Holds one view per grid cell, including padding cells, so cell index i matches colorAttrs
     * index i.
     */
    private val viewCache = ArrayList<View>() //颜色标签缓存集合
    override fun addViewIntoContent() {
        addView(R.layout.layout_add_word)
        if (!TextUtils.isEmpty(word)) {
            etAddWord.setText(word)
        }
        val colorNames = AttrsUtils.getListFormArray(mActivity, R.array.main_diy_color_name)//获取颜色名称
        val colorValues = AttrsUtils.getListFormArray(mActivity, R.array.main_diy_color_value)//获取颜色编码
        // Names are looked up by the same index as values, so the name array must be at least as
        // long as the value array.
        for (i in colorValues.indices) {
            val bean = DiyAttrBean()
            bean.name = colorNames[i]
            bean.extendColor = colorValues[i]
            bean.specialColor = "#FFFFFF"
            colorAttrs.add(bean)
        }
        createColorAttrsList()
        initLineLength()
    }

    //创建颜色列表
    private fun createColorAttrsList() {
        val diySize = colorAttrs.size
        val labelWidth = SizeUtils.dp2px(mActivity, 10f)

        // 每行6项，每项左右各留一个间距，再加上容器左右内边距
        val width = (contentWidth - labelWidth * 2 - labelWidth * 12) / 6
        val row = diySize / 6
        val remainder = diySize % 6
        // With 14 colours this gives 2 + 1 = 3 rows, which is 18 cells, and the last 4 cells are
        // padding.
        val rows = row + if (remainder == 0) 0 else 1

        // The grid is rebuilt from scratch on every tap, so old rows and cached views are cleared
        // first to avoid duplicates.
        llWordColor.removeAllViews()
        llWordColor.setBackgroundColor(resources.getColor(R.color.white))
        llWordColor.setPadding(labelWidth, labelWidth, labelWidth, labelWidth)
        viewCache.clear()

        // 每一行内的布局
        for (r in 0 until rows) {
            val rowLayout = LinearLayout(mActivity)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            rowLayout.gravity = Gravity.CENTER_VERTICAL
            for (i in 0..5) {
                val itemView = View.inflate(mActivity, R.layout.item_filter_image_color, null)
                rowLayout.addView(itemView)
                viewCache.add(itemView)
            }
            llWordColor.addView(rowLayout)
        }
        //初始化每一项
        for (i in 0 until viewCache.size) {
            val view = viewCache[i]
            view.layoutParams = LinearLayout.LayoutParams(width, width).apply {
                setMargins(labelWidth, labelWidth, labelWidth, labelWidth)
            }
            // 最后一行多出的占位项不显示
            if (i >= diySize) {
                view.visibility = View.INVISIBLE
                continue
            }
            val bean = colorAttrs[i]
            val color = Color.parseColor(bean.extendColor)
            val selectedColor = resources.getColor(0x7f060024)
            val badgeView = view.findViewById<LinearLayout>(R.id.llColor)!!
            val badge = view.findViewById<TextView>(R.id.tvName)!!
            // A selected swatch passes selectedColor as the first colour; an unselected swatch
            // passes its own colour for both.
            val gradientDrawable = if (bean.isSelected) {
                getGradientDrawable(selectedColor, color)
            } else {
                getGradientDrawable(color, color)
            }
            badge.text = ""
            badgeView.background = gradientDrawable
            badge.setBackgroundColor(color)
            if (!TextUtils.isEmpty(bean.specialColor)) {
                badge.setTextColor(Color.parseColor(bean.specialColor))
            }
            // The tap clears every flag, marks only this bean, and redraws the grid to move the
            // highlight. Bad colour strings are caught and printed.
            view.setOnClickListener {
                try {
                    colorIndex = i
                    for (j in 0 until colorAttrs.size) { //点击某一项颜色标签。将其它去除掉选中效果。
                        colorAttrs[j].isSelected = false
                    }
                    bean.isSelected = true
                    createColorAttrsList()
                    etAddWord.setTextColor(Color.parseColor(colorAttrs[colorIndex].extendColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getGradientDrawable(color: Int, bgColor: Int): GradientDrawable? {
        return pageJumpUtils.getGradientDrawable(4, 4, color, bgColor)
    }

    //初始化行距滑动条
    private fun initLineLength() {
        tvLineLength.text = resources.getString(R.string.add_word_line_length_hint, wordLength.toString())
        // Progress therefore runs from 0 to 30.
        sbLineLength.max = 30
        sbLineLength.progress = wordLength
        sbLineLength.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                wordLength = progress
                // Progress 0 is clamped to 1, so wordLength never drops below 1.
                if (progress < 1) {
                    wordLength = 1
                }
                tvLineLength.text = resources.getString(R.string.add_word_line_length_hint, wordLength.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    @OnClick(R.id.ivAddCancel, R.id.ivAddSure)
    private fun onClick(view: View) {
        when (view.id) {
            R.id.ivAddCancel -> onBackDo()
            R.id.ivAddSure -> {
                val word = etAddWord.text.toString()
                // Empty text shows a short message and keeps the page open.
                if (TextUtils.isEmpty(word)) {
                    AlertUtil.showShort(mActivity, resources.getString(0x7f110095))
                    return
                }
                val bean = DiyLayerBean()
                bean.editWord = word
                bean.editWordColor = colorAttrs[colorIndex].extendColor
                bean.editWordLineLength = wordLength
                KeyboardUtils.hideSoftInput(mActivity)
                val intent = Intent()
                // The key matches the incoming extra, but here it carries the whole DiyLayerBean,
                // not a string.
                intent.putExtra("add_word_tag", bean)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initApplicationData() {
        super.initApplicationData()
        // Reads the starting caption passed by the caller; it may be null.
        word = intent.getStringExtra("add_word_tag")
    }

    override fun onFileSelected(requestCode: Int, uri: String?) {}
    private fun onBackDo() {
        KeyboardUtils.hideSoftInput(mActivity)
        // Finishing waits 300 ms after the keyboard is hidden, then returns RESULT_CANCELED with
        // no data.
        Handler().postDelayed({
            setResult(Activity.RESULT_CANCELED)
            finish()
        }, 300L)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // A back press also goes through the keyboard-hide and delayed-cancel path.
        onBackDo()
    }
}
