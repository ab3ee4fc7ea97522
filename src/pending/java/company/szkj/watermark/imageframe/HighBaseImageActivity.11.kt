package company.szkj.watermark.imageframe

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.vellatec.platform.utils.AttrsUtils
import com.vellatec.platform.utils.BitmapReadUtils
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.utils.SizeUtils
import com.vellatec.platform.view.ViewInject
import company.szkj.watermark.R
import company.szkj.watermark.videoframe.BaseWaterCommonActivity
import java.io.File
import java.util.ArrayList

class HighBaseImageActivity : BaseWaterCommonActivity(), View.OnClickListener {

    private var diyLocalData: DiyLocalData? = null
    @ViewInject(R.id.ivEditImage)
    private var ivEditImage : ImageView? = null

    @ViewInject(R.id.rlMaxContainer)
    private var rlMaxContainer: RelativeLayout? = null

    private var imageWidth = 0f
    private var imageHeight = 0f

    private var mDegree = 0

    private var fontSizeAttrs = ArrayList<DiyAttrBean>()

    private var fontAttrs = ArrayList<DiyAttrBean>()

    private var colorAttrs = ArrayList<DiyAttrBean>()

    private var styleIndex = 0

    private var colorIndex = 0

    private var designParamBean : DesignParamBean? = null

    var path : String? = null

    private fun loadImageEdit(){
        //设置设计参数
        if(TextUtils.isEmpty(path)){
            return
        }
        val isFile = File(path!!).exists()
        val options: BitmapFactory.Options
        if(isFile){
            options = BitmapFactory.Options()
            //只解码边框
            options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path,options)
                imageWidth = options.outWidth.toFloat()
                imageHeight = options.outHeight.toFloat()
        }else{
            // A missing file leaves the sizes and the container unchanged.
            return
        }
        mDegree = BitmapReadUtils.readPictureDegree(path)
        LogUtil.e("BitmapReadUtils","Bitmap mDegree == $mDegree")
        LogUtil.e("BitmapReadUtils","Bitmap Width == " + options.outWidth)
        LogUtil.e("BitmapReadUtils","Bitmap Height == " + options.outHeight)

        // Only a reading of exactly 90 swaps the sides, so the fitted box keeps the displayed
        // width and height; for a 4000x3000 file read as 90, the design size becomes 3000x4000.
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
        // 100dp of height is held back from the content area before fitting.
        maxDesignParam.height = (contentHeight - SizeUtils.dp2px(mActivity, 100f)).toFloat()

        //比较剩余宽，高度的部分
        designParamBean = DesignParamBean.getFitDesignParam(originDesignParam,maxDesignParam)
        // The container takes the fitted size, so the edit area matches the image's aspect ratio;
        // this cast throws if the container is missing or its parent is not a RelativeLayout.
        val lp = rlMaxContainer?.layoutParams as RelativeLayout.LayoutParams
        lp.width = designParamBean?.width?.toInt()!!
        lp.height = designParamBean?.height?.toInt()!!
        rlMaxContainer?.layoutParams = lp
        Glide.with(mActivity).load(path).into(ivEditImage!!)
    }

    //初始化字体，字号等默认属性
    private fun loadWordColorAndFront(){
        fontSizeAttrs.addAll(diyLocalData!!.fontSizeAttrs)

        fontAttrs.addAll(diyLocalData!!.fontAttrs)
        // The entry at styleIndex is marked selected, which needs a non-empty list; the same holds
        // for colorIndex below.
        fontAttrs[styleIndex].isSelected = true

        // Colors and names are paired by index, so the name array must be at least as long as the
        // color array.
        val colors = AttrsUtils.getListFormArray(mActivity,R.array.color_type_array)
        val colorNames = AttrsUtils.getListFormArray(mActivity,R.array.color_name_array)
        for (i in colors.indices){
            val attrBean = DiyAttrBean()
            attrBean.name = colorNames[i]
            attrBean.extendColor = colors[i]
            attrBean.specialColor = "#FFFFFF"
            colorAttrs.add(attrBean)
        }
        colorAttrs[colorIndex].isSelected = true
    }

}
