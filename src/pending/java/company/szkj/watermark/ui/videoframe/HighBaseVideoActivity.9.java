package company.szkj.watermark.ui.videoframe;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.view.ViewInject;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.imageframe.DiyAttrBean;
import company.szkj.watermark.ui.imageframe.DiyLayerBean;
import company.szkj.watermark.ui.imageframe.ImageEditView;
import company.szkj.watermark.widget.TuyaView;
import java.util.ArrayList;

/**
 * Activity that toggles three edit modes (free drawing, logo watermark, text overlay) that all
 * share one svEditArea panel, so turning any mode off hides the panel even if another mode is
 * still on.
 */
public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {

    // 当前颜色列表
    private ArrayList<DiyAttrBean> colorAttrs;
    // 当前颜色的下标
    private int colorIndex;
    // 是否启用自由画笔
    private boolean isFreeDraw;
    // 是否启用水印
    private boolean isWatermark;
    // 是否启用文字叠加
    private boolean isWordMark;


    @ViewInject(R.id.tv_video)
    private TuyaView tv_video;

    /**
     * 编辑区域
     */
    @ViewInject(R.id.svEditArea)
    private ScrollView svEditArea;

    /**
     * 画笔按钮
     */
    @ViewInject(R.id.iv_pen)
    private ImageView iv_pen;

    /**
     * 水印按钮
     */
    @ViewInject(R.id.iv_icon)
    private ImageView iv_icon;

    /**
     * 添加文字按钮
     */
    @ViewInject(R.id.ivAddText)
    private ImageView ivAddText;

    /**
     * 水印编辑层
     */
    @ViewInject(R.id.flDiyEditContent)
    private FrameLayout flDiyEditContent;
    /**
     * 贴纸图层列表
     */
    public ArrayList<DiyLayerBean> diyLayerBeans;

    /**
     * 根据自由画笔的启用状态更新画板与编辑区域
     */
    private void switchPenState() {
        // Reads colorAttrs at colorIndex before createColorAttrsList runs, so the list must
        // already be filled and the index in range when drawing is enabled.
        if (isFreeDraw) {
            // 开启可编辑状态
            tv_video.setDrawMode(true);
            // 设置画笔的颜色
            int newPaintColor = Color.parseColor(colorAttrs.get(colorIndex).extendColor);
            tv_video.setNewPaintColor(newPaintColor);
            iv_pen.setImageResource(R.drawable.penclose);
            createColorAttrsList();
            svEditArea.setVisibility(View.VISIBLE);
        } else {
            // 关闭可编辑状态
            tv_video.setDrawMode(false);
            svEditArea.setVisibility(View.GONE);
            iv_pen.setImageResource(R.drawable.truth_too);
        }
    }

    /**
     * 根据水印的启用状态更新界面
     */
    private void switchWatermark() {
        if (isWatermark) {
            iv_icon.setImageResource(R.drawable.logondont);
            // The watermark is initialised on every enable, and the drag hint is shown each time
            // after it.
            initWaterMark();
            svEditArea.setVisibility(View.VISIBLE);
            AlertUtil.showLong(mActivity, resources.getString(R.string.please_drag_the_logo_to_the_desired_position_and_click_OK));
        } else {
            svEditArea.setVisibility(View.GONE);
            iv_icon.setImageResource(R.drawable.logon);
        }
    }

    /**
     * 根据文字叠加的启用状态更新界面
     */
    private void switchWordMark() {
        if (isWordMark) {
            ivAddText.setImageResource(R.drawable.word_fit);
            svEditArea.setVisibility(View.VISIBLE);
        } else {
            ivAddText.setImageResource(R.drawable.add_word);
            svEditArea.setVisibility(View.GONE);
        }
    }

    /**
     * 加载布局并初始化控件
     */
    @Override
    public void addViewIntoContent() {
        // 布局资源 id
        addView(0x7F0C0030);
        initWidget();
    }

    /**
     * 计算模版与图片宽高比例中较小的缩放倍数，最小为 0.05
     */
    public float getZoomToHalfZditWidth(float templateWidth, float templateHeight, float bitmapWidth, float bitmapHeight) {
        float zoomRatio;
        // A zero bitmap size gives Infinity or NaN under float division rather than an exception,
        // and a NaN ratio skips the floor check and is returned.
        float ratioWidth = templateWidth / bitmapWidth;
        float ratioHeight = templateHeight / bitmapHeight;
        // When the ratios are equal, the width ratio is used; both values are the same then.
        if (ratioWidth > ratioHeight) {
            zoomRatio = ratioHeight;
        } else {
            zoomRatio = ratioWidth;
        }

        // The floor of 0.05 keeps a very large bitmap from shrinking to almost nothing. For a
        // 100-wide template and a 4000-wide bitmap, the ratio 0.025 becomes 0.05.
        if (zoomRatio < 0.05f) {
            zoomRatio = 0.05f;
        }

        String message = HexXorStringDecoder.toChars(charCodes, 443, 10, 1189) + templateWidth
                + StringDecryptor.decodeShorts(charCodes, 453, 11, 1638) + templateHeight
                + TextCodec.xorChars(charCodes, 464, 13, 789) + bitmapWidth
                + StringDecoder.decodeShorts(charCodes, 477, 14, 2885) + bitmapHeight
                + company.szkj.watermark.dialog.StringDecoder.decodeChars(charCodes, 491, 6, 556) + ratioWidth
                + HexXorStringDecoder.toChars(charCodes, 497, 6, 1189) + ratioHeight;
        LogUtil.e(CenterStringDecoder.decodeChars(charCodes, 503, 21, 746), message);
        return zoomRatio;
    }

    private void setAllLayerVisible(boolean isVisible) {
        int childCount = flDiyEditContent.getChildCount();
        if (childCount <= 0) {
            return;
        }

        // Every child is cast to ImageEditView, so the container must hold only such views or a
        // ClassCastException is thrown.
        for (int i = 0; i < flDiyEditContent.getChildCount(); i++) {
            ImageEditView editView = (ImageEditView) flDiyEditContent.getChildAt(i);
            editView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置全部图层均不可编辑
     */
    private void setAllLayerNotEdit() {
        int childCount = flDiyEditContent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < flDiyEditContent.getChildCount(); i++) {
                ImageEditView editView = (ImageEditView) flDiyEditContent.getChildAt(i);
                editView.setEditable(false);
            }
        }

        int byteCount = HexXorStringDecoder.shiftValue();
        if (byteCount <= 0) {
            Long l = Long.decode(StringDecoder.decode("SiBk0Ary48IsxAumPg"));
            System.out.println(l);
        }
    }

    /**
     * 标记图层位置已确定，并为需要更新的图层设置中心点
     */
    private void setDiyLayerCenterPoint() {
        int childCount = flDiyEditContent.getChildCount();
        if (childCount > 0) {
            // Child i is paired with diyLayerBeans entry i, so the list must be in the same order
            // as the views and at least as long as the child count.
            for (int i = 0; i < flDiyEditContent.getChildCount(); i++) {
                DiyLayerBean layerBean = diyLayerBeans.get(i);
                ImageEditView editView = (ImageEditView) flDiyEditContent.getChildAt(i);
                editView.setLocationComplete(true);
                // Only layers flagged isUpdate get their stored centre point; the rest keep their
                // current position but are still marked as located.
                if (layerBean.isUpdate) {
                    editView.setCenterPoint(new PointF(layerBean.centerPointX, layerBean.centerPointY));
                }
            }
        }

        int byteCount = HexXorStringDecoder.shiftValue();
        if (byteCount <= 0) {
            Double d = Double.decode(company.szkj.watermark.dialog.StringDecoder.decode("zvNfw"));
            System.out.println(d);
        }
    }
}
