package company.szkj.watermark.ui.videoframe;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.ViewInject;
import company.szkj.watermark.R;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.imageframe.DiyAttrBean;
import company.szkj.watermark.widget.TuyaView;
import company.szkj.watermark.HexXorStringDecoder;
import java.util.ArrayList;

/**
 * Screen whose edit area shows a grid of colour swatches built from colorAttrs; tapping a swatch
 * selects it and sets the paint colour of tv_video.
 */
public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {

    /***
     * 颜色数据
     */
    private void createColorAttrsList() {

        int color_size = colorAttrs.size();

        int itemMargin = SizeUtils.dp2px(mActivity, 10f);
        llEditArea.removeAllViews();
        llEditArea.setBackgroundColor(resources.getColor(R.color._e80f0f17));
        llEditArea.setPadding(itemMargin, itemMargin, itemMargin, itemMargin);
        // Cells are rebuilt on every call, so the cache must be emptied or old cells would be
        // restyled and gain listeners again.
        viewCache.clear();
        // Six square cells per row, each with a margin on both sides, inside the padded area. With
        // contentWidth 1080 and itemMargin 30: (1080 - 60 - 360) / 6 = 110 px per side.
        int itemCharSize = (contentWidth - itemMargin * 2 - itemMargin * 2 * 6) / 6;
        if (color_size > 0) {
            // six color items per row
            int lineViewSize = (color_size / 6) + (color_size % 6 == 0 ? 0 : 1);
            for (int line = 0; line < lineViewSize; line++) {
                LinearLayout linearLayout = new LinearLayout(mActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                for (int index = 0; index < 6; index++) {
                    @SuppressLint("InflateParams")
                    View mFramView = View.inflate(mActivity, R.layout.layout_color_item, null);
                    linearLayout.addView(mFramView);
                    viewCache.add(mFramView);
                }
                llEditArea.addView(linearLayout);
            }
        }
        for (int i = 0; i < viewCache.size(); i++) {
            View view = viewCache.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemCharSize, itemCharSize);
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            view.setLayoutParams(layoutParams);
            // INVISIBLE rather than GONE keeps the spare cells' space, so a short last row stays
            // aligned with the full rows above it.
            if (i >= color_size) {
                view.setVisibility(View.INVISIBLE);
                continue;
            }
            DiyAttrBean diyAttrBean = colorAttrs.get(i);
            // extendColor must be a colour string Color.parseColor accepts; anything else throws
            // and stops the list build.
            int color = Color.parseColor(diyAttrBean.extendColor);
            int bgColor = resources.getColor(R.color._66000000);
            LinearLayout llColor = (LinearLayout) view.findViewById(R.id.ll_color);
            TextView tvColor = (TextView) view.findViewById(R.id.tv_color);

            GradientDrawable gd;
            if (diyAttrBean.isSelected) {
                gd = getGradientDrawable(bgColor, color);
                tvColor.setText("");
            } else {
                gd = getGradientDrawable(color, color);
                tvColor.setText("");
            }

            // Cell 0 always shows a fixed drawable instead of its colour; its click undoes the
            // last path rather than setting a paint colour.
            if (i == 0) {
                llColor.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_pic_selected));
            } else {
                llColor.setBackgroundDrawable(gd);
                tvColor.setBackgroundColor(color);
            }

            if (!TextUtils.isEmpty(diyAttrBean.specialColor)) {
                tvColor.setTextColor(Color.parseColor(diyAttrBean.specialColor));
            }

            final int itemIndex = i;
            view.setOnClickListener(new View.OnClickListener() {
                // The index and bean are captured per cell so each listener keeps its own item
                // after the loop variable moves on.
                final int index;
                final DiyAttrBean bean;

                {
                    index = itemIndex;
                    bean = diyAttrBean;
                    if (company.szkj.watermark.widget.StringDecoder.key() >= 0) {
                        Float f = Float.decode(HexXorStringDecoder.decodeHex("RSvkX6VEgZdiaQ4rn"));
                        System.out.println(f);
                    }
                }

                @Override
                public void onClick(View v) {
                    colorIndex = index;
                    // Only one entry may be selected; all flags are cleared before the tapped one
                    // is set.
                    for (DiyAttrBean colorAttr : colorAttrs) {
                        colorAttr.isSelected = false;
                    }
                    bean.isSelected = true;
                    // The whole grid is rebuilt so the selected swatch's border drawing is
                    // refreshed; this also replaces the view that was just tapped.
                    createColorAttrsList();
                    if (colorIndex == 0) {
                        tv_video.backPath();
                    } else {
                        int selectColor = Color.parseColor(colorAttrs.get(colorIndex).extendColor);
                        tv_video.setNewPaintColor(selectColor);
                    }
                    if (StringDecryptor.computeKey() >= 0) {
                        Double d = Double.decode(StringDecryptor.decodeString("N2HzYE7zDoxoxgmaDqM"));
                        System.out.println(d);
                    }
                }
            });
        }
        if (company.szkj.watermark.ui.videoparse.core.StringDecoder.seed() >= 0) {
            Integer integer = Integer.decode(StringDecoder.decode("gGJyKVny7g0c0xLHfgEIZ"));
            System.out.println(integer);
        }
    }

    @ViewInject(R.id.llEditArea)
    private LinearLayout llEditArea;
    @ViewInject(R.id.tv_video)
    private TuyaView tv_video;
    private ArrayList<DiyAttrBean> colorAttrs;
    private ArrayList<View> viewCache;
    private int colorIndex;

}
