package company.szkj.watermark.ui.videoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.view.ViewInject;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.imageframe.AddWordActivity;
import company.szkj.watermark.ui.imageframe.DesignParamBean;
import company.szkj.watermark.ui.imageframe.DiyLayerBean;
import company.szkj.watermark.ui.imageframe.ImageEditView;
import java.util.ArrayList;

public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {

    private int left;
    private int top;
    private int right;
    private int bottom;

    private Drawable deleteDrawable;
    // 是否为第一次添加出边框
    private boolean isFirstOutBorder;

    // 编辑方式
    private int editMode;

    @ViewInject(R.id.flDiyEditContent)
    private FrameLayout flDiyEditContent;

    public ArrayList<DiyLayerBean> diyLayerBeans;

    private Drawable editDrawable;

    /**
     * Places a word bitmap on the edit canvas as the layer at position in diyLayerBeans; a null
     * bitmap adds nothing.
     */
    private void addWordTouchToContent(Bitmap wordBit, final int position) {

        if (wordBit == null) {
            return;
        }

        // Clears edit state on every existing layer first so only the new view shows as being
        // edited.
        setAllLayerNotEdit();
        final DiyLayerBean layerBean = diyLayerBeans.get(position);

        // The layer keeps the current bounds as its drag limits; later changes to left, top, right
        // or bottom do not reach a layer already placed.
        layerBean.leftLimit = left;
        layerBean.topLimit = top;
        layerBean.rightLimit = right;
        layerBean.bottomLimit = bottom;
        LogUtil.e(XorStringCodec.decodeChars(charCodes, 0x8ec5fb ^ 9356722, 2839433 ^ 0x2b539c, 6886733 ^ 0x6910da),
                StringDecoder.decodeChars(charCodes, 0x1f21e1 ^ 2040312, 7127192 ^ 0x6cc084, 1879194 ^ 0x1caeab) + left +
                HexXorStringDecoder.toChars(charCodes, 0x1788a6 ^ 1542291, 5537416 ^ 0x547e8d, 7789433 ^ 0x76da28) + top +
                HexXorStringDecoder.toChars(charCodes, 0x33f0f ^ 212789, 2047458 ^ 0x1f3de5, 1779051 ^ 0x1b2145) + right +
                company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(charCodes, 0x4075a0 ^ 4224481, 9453723 ^ 0x904093, 7925825 ^ 0x78f9bf) + bottom);

        float wordW = wordBit.getWidth();
        float wordH = wordBit.getHeight();
        // A layer being updated keeps its stored scale, and only a new layer gets a fresh one.
        boolean isUpdate = layerBean.isUpdate;

        if (!isUpdate) {

            // 首次添加时按画布一半大小计算缩放
            if (designParamBean == null) {
                // With no design parameters yet, a 720 by 1280 canvas is assumed, so the word is
                // fitted into a 360 by 640 box.
                designParamBean = new DesignParamBean();
                designParamBean.height = 1280f;
                designParamBean.width = 720f;
            }

            float scale = getZoomToHalfZditWidth(designParamBean.width / 2f, designParamBean.height / 2f, wordW, wordH);
            layerBean.scale = scale;
        }

        ImageEditView contentTagView = (ImageEditView) View.inflate(mActivity, R.layout.common_item_edit_tag_dis, null);
        // Edit mode 1 gets no edit icon, so that layer shows only the delete control.
        if (layerBean.editMode == 1) {
            contentTagView.setInitParam(true, null, deleteDrawable, wordBit, layerBean);
        } else {
            contentTagView.setInitParam(true, editDrawable, deleteDrawable, wordBit, layerBean);
        }


        // Views stack in add order, so this layer is drawn above the ones added before it.
        flDiyEditContent.addView(contentTagView);
        contentTagView.setOnClickListener(new View.OnClickListener() {
            private final short[] clickCodes = {3165, 1563, 1594, 1588, 1595,
                    1553, 1586, 1568, 1590, 1541, 1594, 1591, 1590, 1596, 1554,
                    1584, 1575, 1594, 1573, 1594, 1575, 1578};

            {
                if (HexXorStringDecoder.shiftValue() <= 0) {
                    int parseInt = Integer.parseInt(TextCodec.decode("1O2yF8JHIskHDcqpUC1RrNIxNTCtP"));
                    System.out.println(parseInt);
                }
            }

            @Override
            public void onClick(View v) {
                // Appends the layer and then removes index position, which moves it to the end of
                // the list and so to the top when redrawn. The order matters: removing first would
                // shift the indexes. If position is already the last index, the element removed is
                // the one at that index after the append, so the list is left the same.
                diyLayerBeans.add(layerBean);
                diyLayerBeans.remove(position);
                LogUtil.e(CenterStringDecoder.decodeChars(clickCodes, 0x63c34e ^ 6538063, 1646317 ^ 0x191ef8, 0x24f69 ^ 149818),
                        diyLayerBeans.size() + CenterStringDecoder.decodeChars(clickCodes, 0, 1554519 ^ 0x17b856, 1842661 ^ 0x1c1194));
                refreshDiyLayers(HighBaseVideoActivity.this);
                if (XorStringCodec.getMagic() >= 0) {
                    System.out.println(StringDecoder.decode("b2FwDBiPjWSEHcjQt"));
                }
            }
        });
        contentTagView.setOnOperationListener(new ImageEditView.OnOperationListener() {
            private final short[] operationCodes = {1103, 1098, 1098, 1137, 1113,
                    1089, 1116, 1098, 1137, 1114, 1103, 1097, 30932, 25283, 27689,
                    18550, -30662, 24282, 18663, 22668, 21296, 25027, 32455, -29995,
                    -27086, 21275, 2012};

            {
                if (CenterStringDecoder.key() <= 0) {
                    Float value = Float.valueOf(StringDecryptor.decodeString("oZsvFCnnNFNnUMfIjqEQMNcTLwl"));
                    System.out.println(value);
                }
            }

            @Override
            public void onEdit() {
                // 跳转到添加文字界面并回填当前文字
                Intent intent = new Intent(mActivity, AddWordActivity.class);
                // Takes the text from the top edit layer, not necessarily from this view's own
                // layer.
                DiyLayerBean topBean = getTopEditLayerBean();
                intent.putExtra(StringDecryptor.decodeShorts(operationCodes, 0, 3371362 ^ 0x33716e, 2103651 ^ 0x201d4d), topBean.editWord);
                startActivityForResult(intent, 8364389 ^ 0x7fa3d8);
            }

            @Override
            public void onDelete() {
                // Removes by the index captured when this view was made; once earlier layers are
                // removed or reordered, that index may point to a different layer or lie out of
                // range.
                diyLayerBeans.remove(position);
                refreshDiyLayers(HighBaseVideoActivity.this);
            }

            @Override
            public void onScale(final float currentScale) {
                AlertUtil.showShort(mActivity, XorStringCodec.decodeChars(operationCodes, 9102733 ^ 0x8ae581, 3060636 ^ 0x2eb393, 6022473 ^ 0x5be2b4));
            }

            @Override
            public void onCompleteOneStep() {
            }

            @Override
            public void onImageOutBorder() {
                // The flag only ever changes from true to false here, so a second out-of-border
                // event does nothing.
                if (isFirstOutBorder) {
                    isFirstOutBorder = false;
                }
            }
        });
    }

    private DesignParamBean designParamBean;

}
