package company.szkj.watermark.ui.videoframe;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.vellatec.platform.utils.BitmapReadUtils;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.ViewInject;
import company.szkj.watermark.R;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.imageframe.DesignParamBean;
import company.szkj.watermark.ui.imageframe.DiyLayerBean;
import company.szkj.watermark.ui.XorStringCodec;
import java.io.File;
import java.util.ArrayList;

public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {
    @ViewInject(R.id.rlMaxContainer)
    private RelativeLayout rlMaxContainer;
    @ViewInject(R.id.ivEditImage)
    private ImageView ivEditImage;
    @ViewInject(R.id.flDiyEditContent)
    private FrameLayout flDiyEditContent;
    private DesignParamBean designParamBean;
    private float imageWidth, imageHeight;
    String path;
    public ArrayList<DiyLayerBean> diyLayerBeans;

    private int editMode;


    /**
     * Rebuilds every layer view from diyLayerBeans; the list index is passed on so views stack in
     * list order.
     */
    private void loadAllLayerToContent() {
        int size = diyLayerBeans.size();
        // An empty list only clears the container and skips the layout listener below.
        if (size <= 0) {
            flDiyEditContent.removeAllViews();
            return;
        }
        flDiyEditContent.removeAllViews();
        // The current edit mode follows the last layer in the list, the one added most recently on
        // top.
        editMode = diyLayerBeans.get(diyLayerBeans.size() - 1).editMode;
        for (int i = 0; i < diyLayerBeans.size(); i++) {
            DiyLayerBean layerBean = diyLayerBeans.get(i);
            // image layers with a file path are drawn from the file, every other layer as text
            if (layerBean.editMode == 1 && !TextUtils.isEmpty(layerBean.editImagePath)) {
                addWordTouchToContent(BitmapReadUtils.decode2KBitmapFromFile(layerBean.editImagePath), i);
            } else {
                addWordTouchToContent(createWordBitmap(layerBean), i);
            }
        }
        // Runs after the rebuilt layers have been laid out, so their sizes are known when this
        // fires.
        flDiyEditContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final short[] logChars = {2579, 2610, 2620, 2611, 2585,
                    2618, 2600, 2622, 2573, 2610, 2623, 2622, 2612, 2586, 2616,
                    2607, 2610, 2605, 2610, 2607, 2594, 2249, 2252, 2252, 2279,
                    2246, 2287, 2244, 2247, 2250, 2249, 2244, 2276, 2249, 2257,
                    2247, 2269, 2268, 2276, 2241, 2267, 2268, 2253, 2246, 2253,
                    2266, 2184, 2184, 2184, 2244, 2247, 2249, 2252, 2281, 2244,
                    2244, 2276, 2249, 2257, 2253, 2266, 2300, 2247, 2283, 2247,
                    2246, 2268, 2253, 2246, 2268};

            {
                if (XorStringCodec.getMagic() >= 0) {
                    Integer integer = Integer.decode(StringDecryptor.decodeString("WW8V6"));
                    System.out.println(integer);
                }
            }

            @Override
            public void onGlobalLayout() {
                showToast();
                // Removed on its first call so the toast and log happen once per rebuild, not on
                // every later layout pass.
                flDiyEditContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LogUtil.e(HexXorStringDecoder.toChars(logChars, 0, 21, 2651), StringDecryptor.decodeShorts(logChars, 21, 49, 2216));
            }
        });
    }

    /**
     * Sizes the preview container to the source image's aspect ratio within the available space,
     * then loads the image into it.
     */
    private void loadImageEdit() {
        path = getIntent().getStringExtra(HexXorStringDecoder.toChars(charCodes, 233, 10, 2576));
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Reads only the pixel dimensions without allocating a bitmap, so large images cost no
            // memory here.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            String widthLog = HexXorStringDecoder.toChars(charCodes, 243, 16, 2706) + opts.outWidth;
            String tag = TextCodec.xorChars(charCodes, 259, 15, 2455);
            Log.e(tag, widthLog);
            Log.e(tag, XorStringCodec.decodeChars(charCodes, 274, 17, 574) + opts.outHeight);
            // If the path is empty or the file is missing, imageWidth and imageHeight keep their
            // previous values, which start at 0.
            imageWidth = opts.outWidth;
            imageHeight = opts.outHeight;
        }
        DesignParamBean bigBackgroundBean = new DesignParamBean();
        bigBackgroundBean.width = imageWidth;
        bigBackgroundBean.height = imageHeight;
        DesignParamBean normalBackgroundBean = new DesignParamBean();
        normalBackgroundBean.width = contentWidth;
        // 100dp of the content height is kept free, so the fitted image never uses the full screen
        // height.
        normalBackgroundBean.height = contentHeight-SizeUtils.dp2px(mActivity,100f);
        designParamBean = DesignParamBean.getFitDesignParam(bigBackgroundBean, normalBackgroundBean);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMaxContainer.getLayoutParams();
        // Fractional sizes are truncated toward zero when cast to whole pixels.
        params.width = (int) designParamBean.width;
        params.height = (int) designParamBean.height;
        rlMaxContainer.setLayoutParams(params);
        Glide.with(mActivity).load(path).into(ivEditImage);
    }


}
