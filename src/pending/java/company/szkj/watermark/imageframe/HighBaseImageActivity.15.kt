package company.szkj.watermark.imageframe

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.TuyaView
import company.szkj.watermark.videoframe.BaseWaterCommonActivity

class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    @ViewInject(R.id.svEditArea)
    private lateinit var svEditArea: ScrollView

    @ViewInject(R.id.tv_video)
    private lateinit var tv_video: TuyaView

    override fun addViewIntoContent() {
        addView(R.layout.act_image_edit)
        initWidget()
    }

    override fun onBackPressed() {
        // RESULT_OK is set before the base handling, so the caller always gets OK on back, even
        // with no edits.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * 计算图片缩放参数
     */
    fun getZoomToHalfZditWidth(
        useWidth: Float,
        useHeight: Float,
        bitmapWidth: Float,
        bitmapHeigth: Float
    ): Float {
        // Each ratio is area over bitmap size, so a zero bitmap dimension gives Infinity or NaN
        // rather than an exception.
        var sacleW = useWidth / bitmapWidth
        var sacleH = useHeight / bitmapHeigth
        LogUtil.e("HighBaseImageActivity", "  useWidth$useWidth  useHeight$useHeight  bitmapWidth$bitmapWidth  bitmapHeigth${bitmapHeigth}sacleW${sacleW}sacleH$sacleH")
        // smaller of the two scales, but never below 0.05
        val scale = if (sacleW > sacleH) sacleH else sacleW
        // Clamps the scale to at least 0.05, so a very small area or a very large bitmap still
        // gives a usable factor; for example, 50/2000 = 0.025 becomes 0.05.
        return if (scale < 0.05f) 0.05f else scale
    }


    private var editDrawable: Drawable? = null
    private var deleteDrawable: Drawable? = null

    @ViewInject(R.id.iv_pen)
    private lateinit var iv_pen: ImageView

    var path: String? = null

    private var diyLocalData: DiyLocalData? = null

    protected fun initWidget() {
        editDrawable =
            this.resources.getDrawable(R.mipmap.ic_action_edit)
        deleteDrawable =
            this.resources.getDrawable(R.mipmap.ic_action_delete)
        path = intent.getStringExtra("image_path");
        diyLocalData = DiyLocalData()


        tv_video.setOnTouchListener(object : TuyaView.OnTouchListener {
            override fun onUp() {
            }

            override fun onDown() {
                // Touching the drawing view hides the edit panel and resets the pen icon and
                // free-draw flag.
                svEditArea.visibility = View.GONE
                iv_pen.setImageResource(R.mipmap.ic_menu_edit_icon_select)
                isFreeDraw = false
            }
        })


        // The base class UI is set up first, then colours and fonts, then the edit parameters.
        initUI()
        loadWordColorAndFront()//加载颜色和字体
        loadImageEdit()//加载编辑参数
    }


}
