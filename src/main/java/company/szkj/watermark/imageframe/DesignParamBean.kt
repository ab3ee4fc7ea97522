/*
 * Holds a width/height pair and fits a known design size into an available size while keeping the
 * design's aspect ratio. getFitDesignParam first matches the available width, then scales both
 * sides down if the derived height would exceed the available height. It logs the inputs and the
 * result under the tag FitScale.
 */
package company.szkj.watermark.imageframe

import com.vellatec.platform.utils.LogUtil
import java.io.Serializable

class DesignParamBean : Serializable {
    @JvmField
    var width: Float = 0f
    @JvmField
    var height: Float = 0f

    companion object {

        private const val serialVersionUID = -114425485072630639L

        /**
         * 把设计参数比例缩放到适合的尺寸
         *
         * @param knowParamBean 已知设计师的参数
         * @param factUseParam  实际使用的参数
         * @return DesignParamBean缩放尺寸后的新参数
         */
        @JvmStatic
        fun getFitDesignParam(knowParamBean: DesignParamBean, factUseParam: DesignParamBean): DesignParamBean {
            // Example: known 1080x1920 gives a ratio of 0.5625. With an available 720x1000, h is
            // 720/0.5625 = 1280, which exceeds 1000. So scale is 1000/1280 = 0.78125 and the
            // result is 562.5x1000.
            var scale = 1f
            // Float division does not throw, so a zero known height gives an infinite or NaN ratio
            // that carries into the result.
            val ratioKnow = knowParamBean.width / knowParamBean.height // 已知的长宽比
            //使用的分辨率的尺寸参数
            val w = factUseParam.width
            val h = w / ratioKnow
            // When h fits, scale stays 1 and the result is exactly the available width by h.
            if (h > factUseParam.height) {
                scale = factUseParam.height / h
            }
            val sb = StringBuilder()
            sb.append("  knowParam.width")
            sb.append(knowParamBean.width)
            sb.append("  knowParam.height")
            sb.append(knowParamBean.height)
            sb.append("  factUseParam.width")
            sb.append(factUseParam.width)
            sb.append("  factUseParam.height")
            sb.append(factUseParam.height)
            LogUtil.e("FitScale", sb.toString())
            // A new bean is returned, and neither argument is modified.
            val designParamBean = DesignParamBean()
            designParamBean.height = (h * scale)
            designParamBean.width = (w * scale)
            val sb2 = StringBuilder()
            sb2.append("  designParamBean.width")
            sb2.append(designParamBean.width)
            sb2.append("  designParamBean.height")
            sb2.append(designParamBean.height)
            LogUtil.e("FitScale", sb2.toString())
            return designParamBean
        }
    }

}
