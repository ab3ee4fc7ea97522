/*
 * Image editing screen. It loads the picture named by the image_path extra, fits it to the screen,
 * and lets the user add word and sticker layers, draw with a pen, crop, and finally merge
 * everything into one PNG. Layers live in diyLayerBeans. loadAllLayerToContent rebuilds
 * flDiyEditContent with one ImageEditView for each layer that has a saved image or is a word
 * layer, in list order, so the last layer is on top. The bottom scroll area is shared by the pen
 * colour grid and the sticker grid, which onClick switches through the isFreeDraw, isWatermark and
 * isWordMark flags. MergeImageTask runs mergeImage, which draws flWaterArea to a bitmap, scales it
 * onto the source picture and writes the result to disk.
 */
package company.szkj.watermark.ui.imageframe

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vellatec.platform.common.ThreadTask
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.AttrsUtils
import com.vellatec.platform.utils.BitmapReadUtils
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.utils.SizeUtils
import com.vellatec.platform.view.ViewInject
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog
import company.szkj.watermark.ApplicationLL
import company.szkj.watermark.R
import company.szkj.watermark.common.ZoomCropImageActivity
import company.szkj.watermark.ui.preview.PreviewImageActivity
import company.szkj.watermark.videoframe.BaseWaterCommonActivity
import company.szkj.watermark.widget.TuyaView
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

/**
 * 后台合成图片，成功后打开预览界面
 */
internal class MergeImageTask(private val activity: HighBaseImageActivity) : ThreadTask<String>() {

    /**
     * path must be set by now. The !! throws if no image_path extra was given.
     */
    override fun onDoInBackground(): String? {
        return activity.mergeImage(activity.path!!)
    }

    override fun onResult(s: String?) {
        super.onResult(s)
        // The loading dialog opened in onStart is closed before either outcome is shown.
        LProgressLoadingDialog.closeDialog()
        if (!TextUtils.isEmpty(s)) {
            val preview = Intent(activity.mActivity, PreviewImageActivity::class.java)
            preview.putExtra("image_path", s)
            activity.startActivity(preview)
        } else {
            AlertUtil.showDialogAlert(activity.mActivity, "合成失败!")
        }
    }

    override fun onStart() {
        super.onStart()
        LProgressLoadingDialog.initProgressLoadingDialog(activity.mActivity, "正在努力合成图片...")
    }
}

/**
 * Handles its own clicks; onClick dispatches on the view id.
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

    //更换的图片
    @ViewInject(R.id.iv_icon)
    private lateinit var iv_icon: ImageView

    /*** 自定义图层编辑容器 **/
    @ViewInject(R.id.flDiyEditContent)
    private lateinit var flDiyEditContent: FrameLayout

    @ViewInject(R.id.flWaterArea)
    private lateinit var flWaterArea: FrameLayout

    //底部布局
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

    private var isFirstOutBorder: Boolean = true
    /**
     * These defaults apply until loadImageEdit reads the file's real bounds. They are swapped for
     * pictures read at 90 degrees.
     */
    private var imageWidth: Float = 1080f
    private var imageHeight: Float = 1920f

    /**
     * Copied into each layer as its edge limits whenever the layer's view is built.
     */
    private var left: Int = 0
    private var top: Int = 0
    private var right: Int = 0
    private var bottom: Int = 0

    /**
     * 旋转的角度
     */
    private var degree: Float = 0f


    /**
     * The fitted display size of the picture, set by loadImageEdit. addWordTouchToContent needs it
     * to be non-null before it can scale a new layer.
     */
    private var designParamBean: DesignParamBean? = null

    private var isWordMark: Boolean = false
    private var isWatermark: Boolean = false


    /**
     * Layers in drawing order. The last one is on top and supplies editMode.
     */
    var diyLayerBeans: ArrayList<DiyLayerBean> = ArrayList()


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
     * The index into fontAttrs used for every new word layer. It must stay within fontAttrs.
     */
    private var styleIndex = 0//全局样式下标
    /**
     * The selected entry of colorAttrs. Index 0 is the undo item; any other index sets the pen
     * colour.
     */
    private var colorIndex = 0
    private var isFreeDraw = false
    /**
     * The rotation read by loadImageEdit. Only a value of 90 changes sizes, both there and in
     * mergeImage.
     */
    private var mDegree = 0


    /**
     * Copied from the top layer each time the layers are rebuilt.
     */
    private var editMode = 0;


    /**
     * The picture being edited. It is set from the intent and replaced when a file comes back with
     * type 10099.
     */
    @JvmField var path: String? = null

    private var editDrawable: Drawable? = null
    private var deleteDrawable: Drawable? = null

    /**
     * The colour cells of the current grid in row order, so cell k pairs with colorAttrs[k].
     */
    private var viewCache = ArrayList<View>()

    /**
     * 处理贴图的图像
     */
    private fun addBitmapToArea(bitmap: Bitmap) {
        val diyLayerBean = DiyLayerBean()
        // editMode 1 marks an image layer: it gets no edit icon, and its bitmap is reloaded from
        // editImagePath.
        diyLayerBean.editMode = 1
        // Only the saved file's path is kept. loadAllLayerToContent decodes the file again on
        // every rebuild.
        diyLayerBean.editImagePath = BitmapReadUtils.savePNGToSD(bitmap, "temp")
        diyLayerBeans.add(diyLayerBean)
        loadAllLayerToContent()
    }

    /**
     * 添加表情
     */
    private fun addExpressionToWindow(resId: Int) {
        val bitmap = BitmapFactory.decodeResource(resources, resId)
        addBitmapToArea(bitmap)
    }

    /**
     * 添加文字到区域
     */
    private fun addWordToArea(diyLayerBean: DiyLayerBean) {
        // The font comes from the current styleIndex and overwrites any font fields already on the
        // bean.
        diyLayerBean.editWordFont = fontAttrs[styleIndex].name
        diyLayerBean.editWordFontPath = fontAttrs[styleIndex].path
        diyLayerBean.editMode = EDIT_MODE_WORD
        diyLayerBeans.add(diyLayerBean)
        loadAllLayerToContent()
    }

    // Adds the layer at the given position as an editable view on top of the design area.
    private fun addWordTouchToContent(bitmap: Bitmap?, position: Int) {
        // A null bitmap adds no view for this layer.
        if (bitmap == null) {
            return
        }
        // This runs once for each layer during a rebuild, so each call turns off editing on the
        // views added before it.
        setAllLayerNotEdit()
        val diyLayerBean = diyLayerBeans[position]
        val imageEditView = View.inflate(mActivity, R.layout.layout_imageedit_item, null) as ImageEditView

        LogUtil.e(TAG,
            "addWordTouchToContent   LEFT" + left + "  TOP" + top +
                    "  RIGHT" + right + "  BOTTOM" + bottom
        )
        diyLayerBean.leftLimit = left
        diyLayerBean.topLimit = top
        diyLayerBean.rightLimit = right
        diyLayerBean.bottomLimit = bottom

        // Layers being updated keep their current scale
        if (!diyLayerBean.isUpdate) {
            val width = bitmap.width.toFloat()
            val height = bitmap.height.toFloat()
            // New layers are scaled to fit half the design size. For example, a design of 800x1200
            // and a 600x300 bitmap give min(400/600, 600/300) = 0.667.
            diyLayerBean.scale = getZoomToHalfZditWidth(
                designParamBean!!.width / 2f,
                designParamBean!!.height / 2f,
                width, height)
        }

        // Image layers (mode 1) get only the delete icon, while word layers get both the edit and
        // delete icons.
        if (diyLayerBean.editMode == 1) {
            imageEditView.setInitParam(true, null, deleteDrawable, bitmap, diyLayerBean)
        } else {
            imageEditView.setInitParam(true, editDrawable, deleteDrawable, bitmap, diyLayerBean)
        }
        imageEditView.setOnOperationListener(object : ImageEditView.OnOperationListener {
            override fun onEdit() {
                val intent = Intent(mActivity, AddWordActivity::class.java)
                // Passes the word of the layer at the top of the container, and the result comes
                // back on request 701.
                intent.putExtra("add_word_tag", getTopEditLayerBean()?.editWord)
                startActivityForResult(intent, 701)
            }

            override fun onDelete() {
                // position is the index this view had when the list was last rebuilt. The whole
                // container is rebuilt after the removal.
                diyLayerBeans.removeAt(position)
                if (diyLayerBeans.size == 0) {
                    loadAllLayerToContent()
                } else {
                    loadAllLayerToContent()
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
        flDiyEditContent.addView(imageEditView)
        imageEditView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Move the clicked layer to the end of the list
                diyLayerBeans.removeAt(position)
                diyLayerBeans.add(diyLayerBean)
                // The rebuild makes the clicked layer the last child, so it is drawn on top and
                // added last.
                loadAllLayerToContent()
                LogUtil.e(TAG, diyLayerBeans.size.toString() + ",")
            }
        })
    }

    private fun changeCutState() {
        val intent = Intent(mActivity, ZoomCropImageActivity::class.java)
        intent.putExtra("image_path", path)
        // The same value goes into both aspect extras.
        val aspect = 7878413 xor 0x78370c
        intent.putExtra("image_aspect_x", aspect)
        intent.putExtra("image_aspect_y", aspect)
        // The crop result comes back under this computed request code.
        startActivityForResult(intent, 8295304 xor 0x7eb4fb)
    }

    /**
     * 根据颜色集合创建颜色选择项，每行6个
     */
    private fun createColorAttrsList() {
        val count = colorAttrs.size
        val padding = SizeUtils.dp2px(mActivity, 10f)
        llEditArea.removeAllViews()
        llEditArea.setBackgroundColor(resources.getColor(0x7f06015c))
        llEditArea.setPadding(padding, padding, padding, padding)
        // The grid is rebuilt from scratch on every colour tap, so the old cells are dropped
        // first.
        viewCache.clear()
        //每一个色块的宽高
        val colorWidth = ((contentWidth - padding * 2) - padding * (6 * 2)) / 6
        // For example, 14 colours give 2 full rows plus 1 extra row: 18 cells, with the last 4
        // hidden.
        val rows = if (count > 0) (count / 6) else 0
        // 不足一行的剩余颜色再占一行
        val extraRow = if (count % 6 == 0) 0 else 1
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
            llEditArea.addView(rowLayout)
        }
        var k = 0
        while (k < viewCache.size) {
            val view = viewCache[k]
            val layoutParams = LinearLayout.LayoutParams(colorWidth, colorWidth)
            layoutParams.setMargins(padding, padding, padding, padding)
            view.layoutParams = layoutParams
            if (k >= count) {
                // 多出来的占位项隐藏
                view.visibility = View.INVISIBLE
                k++
                continue
            }
            val attrs = colorAttrs[k]
            // extendColor must be a string Color.parseColor accepts, or this throws.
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
            // The first cell shows a fixed drawable instead of its colour swatch.
            if (k == 0) {
                itemLayout.setBackgroundDrawable(resources.getDrawable(0x7f0e0003))
            } else {
                itemLayout.setBackgroundDrawable(drawable)
            }
            if (!TextUtils.isEmpty(attrs.specialColor)) {
                tv.setTextColor(Color.parseColor(attrs.specialColor))
            }
            tv.setBackgroundColor(colorInt)
            val index = k
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    for (ii in colorAttrs.indices) {
                        colorAttrs[ii].isSelected = false
                    }
                    attrs.isSelected = true
                    colorIndex = index
                    // 第一项为撤销
                    if (colorIndex == 0) {
                        tv_video.backPath()
                    } else {
                        val colorInt = Color.parseColor(colorAttrs[colorIndex].extendColor)
                        tv_video.setNewPaintColor(colorInt)
                    }
                    // Rebuilding moves the selection stroke to the tapped cell: selected cells get
                    // strokeColor, while the others are stroked in their own fill colour.
                    createColorAttrsList()
                }
            })
            k++
        }
    }

    /*** 创建文字的位图 **/
    private fun createWordBitmap(diyLayerBean: DiyLayerBean): Bitmap {
        var wordMaxLineNum = 1
        val imgWidth = 600
        var wordMaxTextSize = imgWidth
        if (diyLayerBean.editWordFontSize > 0) {
            // editWordFontSize scales the 600 base by size / 13. For example, a size of 26 gives
            // 1200.
            wordMaxTextSize = (imgWidth * (diyLayerBean.editWordFontSize / 13.0)).toInt()
        }
        if (TextUtils.isEmpty(diyLayerBean.editWord)) {
            // 文字为空时使用默认文字
            diyLayerBean.editWord = resources.getString(R.string.diy_add_word_hint)
        } else {
            // Texts longer than 50 characters set the size to 700, and texts longer than 100
            // characters set it to 800, replacing any value derived from the font size.
            if (diyLayerBean.editWord.length > 50) wordMaxTextSize = 700
            if (diyLayerBean.editWord.length > 100) wordMaxTextSize = 800
        }
        // A line count of 0 or 1 keeps a single line.
        if (diyLayerBean.editWordLineLength > 1) wordMaxLineNum = diyLayerBean.editWordLineLength

        return Text2BitmapUtils.getBitmap(mActivity, diyLayerBean.editWord,
                wordMaxTextSize, wordMaxLineNum, 1,
                diyLayerBean.editWordColor,
                diyLayerBean.editWordFontPath,
                0xFFFFFF)
    }

    /*** 获取渐变效果 **/
    private fun getGradientDrawable(strokeColor: Int, fillColor: Int): GradientDrawable {
        val strokeWidth = 4
        val cornerRadius = 4
        return pageJumpUtils.getGradientDrawable(strokeWidth, cornerRadius,
                strokeColor, fillColor)
    }

    /**
     * Uses the last child's index to read diyLayerBeans, and returns null when the container or
     * the list is empty.
     */
    private fun getTopEditLayerBean(): DiyLayerBean? {
        var diyLayerBean: DiyLayerBean? = null
        if (flDiyEditContent.childCount > 0 && diyLayerBeans.size > 0)
            diyLayerBean = diyLayerBeans[flDiyEditContent.childCount - 1]
        return diyLayerBean
    }

    // The last child of the edit container is the top-most edit layer
    private fun getTopEditLayerView(): ImageEditView? {
        var topView: ImageEditView? = null
        if (flDiyEditContent.childCount > 0) {
            val childCount = flDiyEditContent.childCount
            topView = flDiyEditContent.getChildAt(childCount - 1) as ImageEditView
        }
        return topView
    }

    private fun initUI() {
        // Four action layouts are found by raw ids, and their clicks all go to onClick.
        val actionLayoutC = findViewById<LinearLayout>(0x7F09020B)
        val actionLayoutB = findViewById<LinearLayout>(0x7F09020A)
        val actionLayoutD = findViewById<LinearLayout>(0x7F09020D)
        val actionLayoutA = findViewById<LinearLayout>(0x7F090206)
        actionLayoutC!!.setOnClickListener(this)
        actionLayoutB!!.setOnClickListener(this)
        actionLayoutD!!.setOnClickListener(this)
        actionLayoutA!!.setOnClickListener(this)
        tv_finish_video.setOnClickListener(this)
        rl_close.setOnClickListener(this)
    }

    /**
     * 进行表情填充的方法
     */
    private fun initWaterMark() {
        val rowNumber = 4                                  // 每行显示的图标个数 设定固定值为4
        var cellSize: Int //表格的尺寸 决定表格的内宽高
        var padding: Int
        // For example, 8 stickers in rows of 4 give 2 rows and no extra row, while 9 would give 3
        // rows.
        val rowCount: Int = expressions.size / rowNumber
        val rowex: Int = if (expressions.size % rowNumber == 0) 0 else 1        //多余的行数
        var rowLayout: LinearLayout? = null
        var cell: ImageView? = null


        llEditArea.removeAllViews()
        cellSize = resources.getDimension(R.dimen.dp80).toInt()
        padding = resources.getDimension(R.dimen.dp3).toInt()
        //进行表格的填充
        for (row in 0 until rowCount+rowex) {

            rowLayout = LinearLayout(mActivity)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            for (col in 0 until rowNumber) {
                val index = row * rowNumber + col
                if (index < expressions.size) {
                    //cell是当前要填充表情的单元格
                    cell = ImageView(this)
                    cell.setPadding(padding, padding, padding, padding)

                    val resourceId = expressions[index]        //设置前景色的Resid

                    cell.setImageResource(resourceId)


                    // Each cell is a quarter of contentWidth wide and dp80 tall.
                    cell.layoutParams = ViewGroup.LayoutParams(contentWidth / rowNumber, cellSize)
                    //为 cell 设置事件 Event
                    cell.setOnClickListener {
                        iv_icon.setImageResource(0x7f080062)
                        updateState()
                        if (index == 0) {             //第一项 为 添加的标签
                            isWatermark = false

                            // The picked picture is handled by onFileSelected's 10069 case, which
                            // adds it as an image layer.
                            pageJumpUtils.selectedImage(mActivity, 10069)
                        } else {
                            addExpressionToWindow(resourceId)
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

    // Clears the content frame, takes the edit mode from the last layer and adds a touch view
    // for every layer: its saved image if there is one, otherwise a rendered word bitmap.
    private fun loadAllLayerToContent() {
        // Each rebuild starts from an empty container, so child i is the view of the i-th layer
        // that produced one.
        flDiyEditContent.removeAllViews()
        if (diyLayerBeans.size > 0) {
            // editMode follows the top layer and stays unchanged when the list is empty.
            editMode = diyLayerBeans[diyLayerBeans.size - 1].editMode
        }
        // The layout callback is registered before any views are added, so setDiyLayerCenterPoint runs
        // once after the frame has laid out the new children and has real sizes.
        flDiyEditContent.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                setDiyLayerCenterPoint()
                // Removed inside the callback so later layout passes do not call setDiyLayerCenterPoint
                // again.
                flDiyEditContent.viewTreeObserver.removeGlobalOnLayoutListener(this)
                LogUtil.e(TAG, "addOnGlobalLayoutListener   loadAllLayerToContent")
            }
        })

        for (i in diyLayerBeans.indices) {
            val diyLayerBean = diyLayerBeans[i]
            // A layer with a saved image is decoded from that file. A word layer without one is
            // rendered from its text. Any other layer gets no view.
            if (!TextUtils.isEmpty(diyLayerBean.editImagePath)) {
                addWordTouchToContent(BitmapReadUtils.decode2KBitmapFromFile(diyLayerBean.editImagePath), i)
            } else {
                if (diyLayerBean.editMode == EDIT_MODE_WORD) {
                    addWordTouchToContent(createWordBitmap(diyLayerBean), i)
                }
            }
        }
    }

    private fun loadImageEdit(){
        //设置设计参数
        if(TextUtils.isEmpty(path)){
            return
        }
        // A missing file or an empty path leaves the previous sizes and image in place.
        val isFile = File(path!!).exists()
        val options: BitmapFactory.Options
        if(isFile){
            options = BitmapFactory.Options()
            //只解码边框
            options.inJustDecodeBounds = true
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                BitmapFactory.decodeFile(path,options)
                imageWidth = options.outWidth.toFloat()
                imageHeight = options.outHeight.toFloat()
        }else{
            return
        }
        mDegree = BitmapReadUtils.readPictureDegree(path)
        LogUtil.e("BitmapReadUtils","Bitmap mDegree == $mDegree")
        LogUtil.e("BitmapReadUtils","Bitmap Width == " + options.outWidth)
        LogUtil.e("BitmapReadUtils","Bitmap Height == " + options.outHeight)

        // Only a 90-degree reading swaps width and height.
        if(mDegree == 90){
            imageWidth = options.outHeight.toFloat()
            imageHeight = options.outWidth.toFloat()
        }
        val originDesignParam = DesignParamBean()
        originDesignParam.width = imageWidth
        originDesignParam.height = imageHeight

        // Available area: the content size minus 100dp of height
        val maxDesignParam = DesignParamBean()
        maxDesignParam.width = contentWidth.toFloat()
        maxDesignParam.height = (contentHeight - SizeUtils.dp2px(mActivity, 100f)).toFloat()

        //比较剩余宽，高度的部分
        designParamBean = DesignParamBean.getFitDesignParam(originDesignParam,maxDesignParam)
        val lp = rlMaxContainer.layoutParams as RelativeLayout.LayoutParams
        // The fitted size is truncated to whole pixels for the container.
        lp.width = designParamBean?.width?.toInt()!!
        lp.height = designParamBean?.height?.toInt()!!
        rlMaxContainer.layoutParams = lp
        // mergeImage later takes this drawable's bitmap when it is a BitmapDrawable.
        Glide.with(mActivity).load(path).into(ivEditImage)
    }

    //初始化字体，字号等默认属性
    private fun loadWordColorAndFront(){
        // Appends to the lists, so each call adds another copy of the entries.
        fontSizeAttrs.addAll(diyLocalData!!.fontSizeAttrs)

        fontAttrs.addAll(diyLocalData!!.fontAttrs)
        // fontAttrs needs at least styleIndex + 1 entries, or this throws.
        fontAttrs[styleIndex].isSelected = true

        val colors = AttrsUtils.getListFormArray(mActivity,R.array.color_type_array)
        val colorNames = AttrsUtils.getListFormArray(mActivity,R.array.color_name_array)
        // Colours and names are paired by index, so colorNames needs at least as many entries as
        // colors.
        for (i in colors.indices){
            val attrBean = DiyAttrBean()
            attrBean.name = colorNames[i]
            attrBean.extendColor = colors[i]
            // Every colour item gets white as its text colour.
            attrBean.specialColor = "#FFFFFF"
            colorAttrs.add(attrBean)
        }
        colorAttrs[colorIndex].isSelected = true
    }

    fun mergeImage(path: String): String {
        // A timestamped name that does not exist yet in the root folder. This path is returned
        // whether or not the write below succeeds.
        val filePath = ApplicationLL.getRandomFileName("merageImage.png")
        val file = File(filePath)
        // createBitmap fails if flWaterArea has not been laid out yet and its size is 0.
        val waterBitmap = Bitmap.createBitmap(flWaterArea.width, flWaterArea.height, Bitmap.Config.ARGB_8888)
        // Captures flWaterArea as it draws on screen, at its view size.
        flWaterArea.draw(Canvas(waterBitmap))
        val decodedBitmap = BitmapReadUtils.decode2KBitmapFromFile(path)
        // decode2KBitmapFromFile is tried first, and readFileToBitmap is used when it returns
        // null.
        var sourceBitmap = decodedBitmap ?: BitmapReadUtils.readFileToBitmap(path)
        val fileBitmap = sourceBitmap
        try {
             (ivEditImage.drawable as BitmapDrawable).bitmap.run {
                sourceBitmap = this //替换原图为图片框架的图
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        sourceBitmap = sourceBitmap ?: fileBitmap
        // No image available: fall back to a blank bitmap of the water area's size
        if (sourceBitmap == null) {
            sourceBitmap = Bitmap.createBitmap(flWaterArea.width, flWaterArea.height, Bitmap.Config.ARGB_8888)
        }

        // The overlay is stretched to the source's size. For example, a 720x1280 capture on a
        // 1440x2560 picture scales by 2 on both axes.
        val destWidth = sourceBitmap!!.width
        val destHeight = sourceBitmap!!.height
        LogUtil.e("mergeImage", "imageWidth${imageWidth}imageHeight${imageHeight}----------->scaleW${destWidth}-->scaleH${destHeight}")

        val scaleBitmap: Bitmap
        // For 90-degree pictures the capture is turned 270 degrees first, so the scale ratios use
        // the swapped width and height.
        if (mDegree == 90) {
            val degree = 270.0f
            val rotateMatrix = Matrix()
            rotateMatrix.postRotate(degree)

            val rotateBitmap = Bitmap.createBitmap(waterBitmap, 0, 0, waterBitmap.width, waterBitmap.height, rotateMatrix, true)

            val matrix = Matrix()
            matrix.postScale(destWidth * 1.0f / rotateBitmap.width, destHeight * 1.0f / rotateBitmap.height)

            scaleBitmap = Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.width, rotateBitmap.height, matrix, true)
        } else {
            val matrix = Matrix().apply {
                postScale(destWidth * 1.0f / waterBitmap.width, destHeight * 1.0f / waterBitmap.height)
            }
            scaleBitmap =
                Bitmap.createBitmap(waterBitmap, 0, 0, waterBitmap.width, waterBitmap.height, matrix, true)
        }

        // mergeBitmap receives the base picture first and the overlay second.
        sourceBitmap = BitmapReadUtils.mergeBitmap(sourceBitmap, scaleBitmap)

        try {
            val bos = BufferedOutputStream(FileOutputStream(file))
            // PNG is lossless, so the quality value of 100 has no effect.
            sourceBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            // An IOException is only printed, and the path is still returned.
            e.printStackTrace()
        }
        return filePath
    }

    /**
     * 所有 box 都不设置为可编辑
     */
    private fun setAllLayerNotEdit() {
        // Called before merging and before each new layer view is added.
        for (i in 0 until flDiyEditContent.childCount) {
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
        // INVISIBLE rather than GONE, so hidden layers keep their layout size and position.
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
        // Child i is paired with diyLayerBeans[i]. Layers marked isUpdate get their stored centre
        // back, and every child gets setLocationComplete(true).
        for (i in 0 until flDiyEditContent.childCount) {
            val imageEditView: ImageEditView = flDiyEditContent.getChildAt(i) as ImageEditView
            val diyLayerBean: DiyLayerBean = diyLayerBeans[i]
            if (diyLayerBean.isUpdate) {
                imageEditView.setCenterPoint(PointF(diyLayerBean.centerPointX, diyLayerBean.centerPointY))
            }
            imageEditView.setLocationComplete(true)
        }
    }

    /**
     * 画笔开关
     */
    private fun switchPenState() {
        // Turning the pen on applies the selected colour and rebuilds the colour grid in
        // svEditArea. Turning it off hides the area.
        if (isFreeDraw) {
            tv_video.setDrawMode(true)
            tv_video.setNewPaintColor(Color.parseColor(colorAttrs[colorIndex].extendColor))
            iv_pen.setImageResource(0x7f080069)
            createColorAttrsList()
            svEditArea.visibility = View.VISIBLE
        } else {
            tv_video.setDrawMode(false)
            svEditArea.visibility = View.GONE
            iv_pen.setImageResource(0x7f080068)
        }
    }

    /**
     * 水印
     */
    private fun switchWatermark() {
        // Turning stickers on fills svEditArea with the sticker grid.
        if (isWatermark) {
            iv_icon.setImageResource(0x7f080063)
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
        // Only changes the icon and the svEditArea visibility; no grid is built here.
        if (isWordMark) {
            ivAddText.setImageResource(0x7f080067)
            svEditArea.visibility = View.VISIBLE
        } else {
            ivAddText.setImageResource(0x7f080066)
            svEditArea.visibility = View.GONE
        }
    }

    /**
     * Inflates act_image_edit into the base activity's content, then initWidget wires the screen.
     */
    override fun addViewIntoContent() {
        addView(R.layout.act_image_edit)
        initWidget()
    }

    override fun onBackPressed() {
        // RESULT_OK is set on every exit through back, including a tap on rl_close.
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
        bitmapHeight: Float
    ): Float {
        // For example, a 400x600 space and a 1000x200 bitmap give 0.4 and 3, so the result is 0.4.
        var scaleW = useWidth / bitmapWidth
        var scaleH = useHeight / bitmapHeight
        LogUtil.e("HighBaseImageActivity", "  useWidth$useWidth  useHeight$useHeight  bitmapWidth$bitmapWidth  bitmapHeigth${bitmapHeight}sacleW${scaleW}sacleH$scaleH")
        // smaller of the two scales, but never below 0.05
        val scale = if (scaleW > scaleH) scaleH else scaleW
        return if (scale < 0.05f) 0.05f else scale
    }

    protected fun initWidget() {
        editDrawable =
            this.resources.getDrawable(R.mipmap.ic_action_edit)
        deleteDrawable =
            this.resources.getDrawable(R.mipmap.ic_action_delete)
        // Read before loadImageEdit, which needs it, runs at the end of this method.
        path = intent.getStringExtra("image_path");
        diyLocalData = DiyLocalData()


        // Touching the drawing view hides the bottom panel and turns the pen flag off.
        tv_video.setOnTouchListener(object : TuyaView.OnTouchListener {
            override fun onUp() {
            }

            override fun onDown() {
                svEditArea.visibility = View.GONE
                iv_pen.setImageResource(R.mipmap.ic_menu_edit_icon_select)
                isFreeDraw = false
            }
        })


        // Order matters: fontAttrs and colorAttrs are filled before any word layer or colour grid
        // uses them.
        initUI()
        loadWordColorAndFront()//加载颜色和字体
        loadImageEdit()//加载编辑参数
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each tool button first switches the other modes off, then toggles its own, so
            // svEditArea shows only the toggled tool's content.
            R.id.rl_pen -> {
                isWatermark = false
                isWordMark = false
                switchWatermark()
                switchWordMark()
                isFreeDraw = !isFreeDraw
                switchPenState()
            }
            R.id.rl_icon -> {
                isFreeDraw = false
                isWordMark = false
                switchPenState()
                switchWordMark()
                isWatermark = !isWatermark
                switchWatermark()
            }
            // AddWordActivity opens on every tap, and the new layer is added when onSelectedWord
            // receives a bean.
            R.id.rl_text -> {
                isFreeDraw = false
                isWatermark = false
                switchWatermark()
                switchPenState()
                isWordMark = !isWordMark
                // 701: request code for adding a word layer
                startActivityForResult(
                    Intent(mActivity, AddWordActivity::class.java),
                    701
                )
            }
            R.id.rl_cut -> {
                changeCutState()
            }
            R.id.rl_close -> {
                onBackPressed()
            }
            // Finishing starts the background merge.
            R.id.tv_finish_video -> {
                toMakingMergeImage()
            }
        }
    }

    override fun onFileSelected(fileType: Int, path: String?) {
        when (fileType) {
            // Type 10099 replaces the edited picture: the scanner broadcast registers the file,
            // then loadImageEdit refits the view.
            10099 -> {
                this.path = path
                //更新媒体库
                mActivity.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(File(path!!))
                    )
                )
                loadImageEdit()
            }
            10069 -> {
                // Type 10069 adds the picked picture as an image layer.
                addBitmapToArea(BitmapReadUtils.decode2KBitmapFromFile(path))
            }
        }
    }

    override fun onSelectedWord(bean: DiyLayerBean?) {
        super.onSelectedWord(bean)
        // A null bean is ignored.
        val b = bean ?: return
        addWordToArea(b)
    }

    fun toMakingMergeImage() {
        setAllLayerNotEdit()
        // Layers lose edit state before the merge captures flWaterArea.
        MergeImageTask(this).execute()
    }

    /**
     * 表情贴图；第一项为添加图片
     */
    private val expressions = intArrayOf(
        R.drawable.ic_expression_1, R.drawable.ic_expression_2, R.drawable.ic_expression_3,
        R.drawable.ic_expression_4, R.drawable.ic_expression_5, R.drawable.ic_expression_6,
        R.drawable.ic_expression_7, R.drawable.ic_expression_8
    )

    /**
     * Closes the sticker panel after any sticker cell is tapped.
     */
    private fun updateState() {
        isWatermark = false
        switchWatermark()
    }

    companion object {
        private const val TAG = "HighBaseImageActivity"
        /**
         * 0 marks word layers; image layers use 1.
         */
        private const val EDIT_MODE_WORD = 0
    }
}
