package company.szkj.watermark.imageframe

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.TuyaView
import company.szkj.watermark.videoframe.BaseWaterCommonActivity

/**
 * Open base for image-editing screens; its views are bound by ViewInject, so each id must exist in
 * the inflated layout before any of these lateinit fields is read.
 */
open class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    @ViewInject(R.id.rl_bottom)
    private lateinit var rl_bottom: LinearLayout

    @ViewInject(R.id.tv_video)
    private lateinit var tv_video: TuyaView

    @ViewInject(R.id.rl_close)
    private lateinit var rl_close: RelativeLayout

    @ViewInject(R.id.rl_title)
    private lateinit var rl_title: RelativeLayout

    @ViewInject(R.id.tv_finish_video)
    private lateinit var tv_finish_video: TextView

    @ViewInject(R.id.iv_pen)
    private lateinit var iv_pen: ImageView

    @ViewInject(R.id.iv_icon)
    private lateinit var iv_icon: ImageView

    @ViewInject(R.id.flDiyEditContent)
    private lateinit var flDiyEditContent: FrameLayout

    @ViewInject(R.id.flWaterArea)
    private lateinit var flWaterArea: FrameLayout

    @ViewInject(R.id.llEditArea)
    private lateinit var llEditArea: LinearLayout

    @ViewInject(R.id.svEditArea)
    private lateinit var svEditArea: ScrollView

    @ViewInject(R.id.ivAddText)
    private lateinit var ivAddText: ImageView

    @ViewInject(R.id.ivEditImage)
    private lateinit var ivEditImage: ImageView

    @ViewInject(R.id.rlMaxContainer)
    private lateinit var rlMaxContainer: RelativeLayout

    /**
     * Starts true and is meant to be cleared after the first out-of-border case, so that case is
     * handled once.
     */
    private var isFirstOutBorder: Boolean = true
    /**
     * Defaults describe a 1080x1920 portrait image until real dimensions replace them.
     */
    private var imageWidth: Float = 1080f
    private var imageHeight: Float = 1920f

    private var left: Int = 0
    private var top: Int = 0
    private var right: Int = 0
    private var bottom: Int = 0

    /**
     * 旋转的角度
     */
    private var degree: Float = 0f


    private var designParamBean: DesignParamBean? = null

    private var isWordMark: Boolean = false
    private var isWatermark: Boolean = false


    /**
     * Public and mutable, so other classes can add or remove layers directly.
     */
    var diyLayerBeans: ArrayList<DiyLayerBean> = ArrayList()


    private val TAG = HighBaseImageActivity::class.java.simpleName

    /**
     * Holds one of the WORD_EDIT_MODE_* values below; starts at WORD_EDIT_MODE_NONE (-1), so 0
     * means the font mode and not "unset".
     */
    private var wordEditMode: Int = -1
    private val WORD_EDIT_MODE_NONE = -1
    private val WORD_EDIT_MODE_FRONT = 0
    private val WORD_EDIT_MODE_COLOR = 1
    private val WORD_EDIT_MODE_FRONT_SIZE = 2


    private var fontSizeAttrs = arrayListOf<DiyAttrBean>()
    private var colorAttrs = arrayListOf<DiyAttrBean>()

    private var fontAttrs: ArrayList<DiyAttrBean> = arrayListOf()

    private var diyLocalData: DiyLocalData? = null


    /**
     * Index into the style list, shared by all layers; 0 selects the first entry.
     */
    private var styleIndex = 0//全局样式下标
    private var colorIndex = 0
    private var isFreeDraw = false
    private var mDegree = 0


    private var editMode = 0;


    internal var path: String? = null

    private var editDrawable: Drawable? = null
    private var deleteDrawable: Drawable? = null

    /**
     * Keeps views that were already created so they can be reused.
     */
    private var viewCache = ArrayList<View>()


}
