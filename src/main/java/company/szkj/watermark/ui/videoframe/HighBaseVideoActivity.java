/*
 * Lets the user draw, place stickers and add text on top of a looping video, then bakes those
 * layers into the video and opens a preview of the result. initWidget fixes the mode to video,
 * loads the color and font choices, wires the bottom bar and starts playback. Once the video
 * reports its size, the edit container is fitted to the screen and the on-screen bounds of the
 * video are stored in left, top, right and bottom. Layers live in diyLayerBeans. Every change
 * rebuilds all layer views from that list, so list index and child index stay equal. On finish,
 * flWaterArea is drawn to a PNG scaled to the video size, and an ffmpeg overlay command merges it
 * onto the source video.
 */
package company.szkj.watermark.ui.videoframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.vellatec.platform.utils.BitmapReadUtils;
import com.vellatec.platform.view.ViewInject;
import com.bumptech.glide.Glide;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.AttrsUtils;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.SizeUtils;

import company.szkj.coreframe.ReadVideoInfo;
import company.szkj.watermark.R;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.imageframe.DesignParamBean;
import company.szkj.watermark.ui.imageframe.DiyAttrBean;
import company.szkj.watermark.ui.imageframe.DiyLayerBean;
import company.szkj.watermark.ui.imageframe.DiyLocalData;
import company.szkj.watermark.widget.MyVideoView;
import company.szkj.watermark.widget.TuyaView;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.coreframe.ReadVideoUtils;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.common.OnLoadDataListener;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.common.ZoomCropImageActivity;
import company.szkj.watermark.commonframevideo.PreviewVideoActivity;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.imageframe.AddWordActivity;
import company.szkj.watermark.ui.imageframe.ImageEditView;
import company.szkj.watermark.ui.imageframe.Text2BitmapUtils;
import company.szkj.watermark.videoframe.BaseWaterCommonActivity;
import java.util.ArrayList;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Fields used here but not declared in this class, such as mActivity, resources, contentWidth,
 * contentHeight, pageJumpUtils and videoFFmpegUtils, come from BaseWaterCommonActivity. onClick
 * handles the bottom bar, the close button and the finish button.
 */
public class HighBaseVideoActivity extends BaseWaterCommonActivity  implements View.OnClickListener {


    /**
     * Shared table of short values that the decoder helpers read as (offset, length, key) slices
     * to build log tags, intent extra keys and file suffixes at runtime. Calls elsewhere pass
     * absolute offsets into this array, so inserting or removing an entry shifts every later slice
     * and breaks all of them.
     */
    private static final short[] charCodes = { 901, 932, 938, 933, 911, 940, 958, 936, 923, 932, 937, 936, 930, 908, 942, 953, 932, 955, 932, 953, 948, 1584,
            1569, 1577, 1588, 592, 597, 597, 614, 606, 579, 597, 613, 606, 580, 594, 601, 613, 606, 626, 606, 607, 581, 596, 607, 581, 529, 529, 529, 637, 628,
            631, 613, 369, 369, 261, 286, 257, 1038, 1038, 1148, 1127, 1129, 1126, 1146, 2526, 2526, 2492, 2481, 2474, 2474, 2481, 2483, 1503, 1534, 1520, 1535,
            1493, 1526, 1508, 1522, 1473, 1534, 1523, 1522, 1528, 1494, 1524, 1507, 1534, 1505, 1534, 1507, 1518, 2081, 2085, 2089, 2095, 2093, 2071, 2104, 2089,
                2108, 2080, 318, 314, 310, 304, 306, 264, 310, 292, 295, 306, 308, 291, 264, 303, 3169, 3173, 3177, 3183, 3181, 3159, 3177, 3195, 3192, 3181,
                3179, 3196, 3159, 3185, 2737, 2734, 2723, 2722, 2728, 2712, 2743, 2726, 2739, 2735, 2398, 2372, 2408, 2372, 2398, 2394, 2375, 2395, 2386, 2408,
            2388, 2370, 2371, 3275, 3274, 3270, 3294, 3217, 3279, 3281, 3288, 2848, 2879, 2866, 2867, 2873, 2817, 2879, 2866, 2850, 2878, 1400, 1383, 1386,
            1387, 1377, 1350, 1387, 1383, 1385, 1382, 1402, 2526, 2518, 2497, 2516, 2518, 2554, 2526, 2514, 2516, 2518, 2424, 2425, 2421, 2413, 2338, 2428,
            2402, 2411, 1672, 1687, 1690, 1691, 1681, 1705, 1687, 1690, 1674, 1686, 2475, 2484, 2489, 2488, 2482, 2453, 2488, 2484, 2490, 2485, 2473, 988, 980,
            963, 982, 980, 1016, 988, 976, 982, 980, 2681, 2685, 2673, 2679, 2677, 2639, 2656, 2673, 2660, 2680, 2768, 2811, 2790, 2815, 2803, 2786, 2738, 2757,
            2811, 2806, 2790, 2810, 2738, 2735, 2735, 2738, 2517, 2558, 2531, 2554, 2550, 2535, 2501, 2546, 2550, 2547, 2498, 2531, 2558, 2555, 2532, 636, 599,
            586, 595, 607, 590, 542, 630, 603, 599, 601, 598, 586, 542, 515, 515, 542, 2850, 2877, 2864, 2865, 2875, 2827, 2852, 2869, 2848, 2876, 2074, 2175,
            2175, 2175, 2175, 2175, 2175, 1474, 1482, 1501, 1486, 1480, 1482, 1510, 1474, 1486, 1480, 1482, 1409, 1503, 1473, 1480, 1207, 1203, 1215, 1209, 1211,
            1161, 1207, 1210, 1194, 1206, 1605, 1601, 1613, 1611, 1609, 1636, 1609, 1605, 1611, 1604, 1624, 542, 534, 513, 532, 534, 570, 542, 530, 532, 534,
            1639, 1647, 1656, 1645, 1647, 1628, 1635, 1646, 1647, 1637, 1572, 1639, 1658, 1598, 947, 947, 952, 933, 944, 946, 725, 657, 1149, 1078, 1081, 1084,
            1060, 1077, 1058, 1039, 1075, 1087, 1085, 1056, 1084, 1077, 1064, 2942, 2919, 2932, 2915, 2941, 2928, 2920, 2860, 2849, 2859, 2849, 1001, 933, 935,
            939, 928, 929, 935, 3286, 3290, 3269, 3276, 559, 608, 568, 628, 2262, 2258, 2258, 2258, 2185, 2946, 3017, 2889, 2900, 2832, 25547, 24448, 23042,
                23091, -30861, -32540, 18066, -32402, -28615, 25939, 23048, 25756, 23512, 2182, 2182, 2182, 1157, 1157, 1232, 1238, 1216, 1266, 1228, 1217, 1233,
            1229, 1606, 1606, 1555, 1557, 1539, 1582, 1539, 1551, 1537, 1550, 1554, 821, 821, 887, 892, 865, 888, 884, 869, 834, 892, 881, 865, 893, 2917,
            2917, 2855, 2860, 2865, 2856, 2852, 2869, 2829, 2848, 2860, 2850, 2865, 2861, 607, 589, 591, 576, 585, 635, 1238, 1220, 1222, 1225, 1216, 1261, 674,
            643, 653, 642, 680, 651, 665, 655, 700, 643, 654, 655, 645, 683, 649, 670, 643, 668, 643, 670, 659, 2723, 2732, 2726, 2736, 2733, 2731, 2726, 2796,
            2731, 2732, 2742, 2727, 2732, 2742, 2796, 2723, 2721, 2742, 2731, 2733, 2732, 2796, 2703, 2695, 2694, 2699, 2691, 2717, 2705, 2689, 2691, 2700, 2700,
            2695, 2704, 2717, 2705, 2689, 2691, 2700, 2717, 2692, 2699, 2702, 2695 };


    /**
     * Freehand drawing surface. switchPenState turns its draw mode on and off, the color grid sets
     * its paint color or calls backPath on it, and its touch listener closes pen mode when a
     * stroke starts.
     */
    @ViewInject(R.id.tv_video)
    private TuyaView tv_video;
    @ViewInject(R.id.ivAddText)
    private ImageView ivAddText;
    @ViewInject(R.id.tv_finish_video)
    private TextView tv_finish_video;
    /**
     * Holds exactly one ImageEditView per entry of diyLayerBeans, in the same order.
     * getTopEditLayerBean and setDiyLayerCenterPoint index the list by child index and depend on
     * this.
     */
    @ViewInject(R.id.flDiyEditContent)
    private FrameLayout flDiyEditContent;//参数调节控件
    @ViewInject(R.id.ivEditImage)
    private ImageView ivEditImage;//编辑图片内容
    @ViewInject(R.id.svEditArea)
    private ScrollView svEditArea;//编辑详细内容
    @ViewInject(R.id.llEditArea)
    private LinearLayout llEditArea;//编辑区域（控制显示/隐藏）
    /**
     * Its current pixel size fixes the size of the bitmap drawn in getCoverImagePath,
     * getCoverImagePathNew and mergeImageToImage, before that bitmap is scaled to the media size.
     */
    @ViewInject(R.id.flWaterArea)
    private FrameLayout flWaterArea;//水印显示区域（存放图片，表情，文字等）
    /**
     * Its width and height are set to the fitted size in designParamBean, so the preview keeps the
     * aspect ratio of the media.
     */
    @ViewInject(R.id.rlMaxContainer)
    private RelativeLayout rlMaxContainer;//整个编辑区（控制宽/高）
    @ViewInject(R.id.tvWaterEditTitle)
    private TextView tvWaterEditTitle;

    @ViewInject(R.id.myVideoView)
    private MyVideoView myVideoView;

    @ViewInject(R.id.rl_title)
    private RelativeLayout rl_title;

    @ViewInject(R.id.rl_bottom)
    private LinearLayout rl_bottom;

    @ViewInject(R.id.rl_close)
    private RelativeLayout rl_close;

    @ViewInject(R.id.iv_pen)
    private ImageView iv_pen;

    @ViewInject(R.id.iv_icon)
    private ImageView iv_icon;

    /**
     * Display size of the media fitted into the available content area. It stays null until
     * loadImageEdit runs or the video reports success. addWordTouchToContent fills in 720x1280 if
     * it is still null.
     */
    private DesignParamBean designParamBean;

    /**
     * Layout params of rlMaxContainer, kept after onStateChanged resizes the container.
     */
    private RelativeLayout.LayoutParams maxLayoutParams;

    /**
     * Path of the source media, read from the launching intent. onFileSelected replaces it when a
     * new image is picked, and it is passed on to the cut screens and to the final merge.
     */
    public String path;

    private ReadVideoInfo readVideoInfo;


    /**
     * initWidget sets this to waterModeVideo. initWidget and onClick branch on it to choose image
     * handling or video handling.
     */
    private int waterMode = 0;
    private final int waterModeImage = 0;//图文模式
    private final int waterModeVideo = 1;//视频模式
    private final int waterModeGif = 2;//gif模式
    private final String TAG = CenterStringDecoder.decodeChars(charCodes, 0, 0x8c8c1b ^ 9210894, 0x71e8e4 ^ 7465769);
    private float degree = 0;//当前展示区域旋转角度（用以支持三角函数）
    private Drawable deleteDrawable;//删除图标
    private Drawable editDrawable;//编辑图标
    /**
     * Target size for mergeImageToImage. loadImageEdit overwrites it with the real bounds of the
     * picked image.
     */
    private float imageWidth = 1080f;//初始宽度
    private float imageHeight = 1920f;//初始高度

    /**
     * Cleared on the first out-of-border callback from any layer view.
     */
    private boolean isFirstOutBorder = true;//第一次操作，是否已经越界

    /**
     * Set by loadAllLayerToContent to the editMode of the last layer: 1 for an image layer, 0 for
     * text.
     */
    private int editMode = 0;//编辑模式

    private final int WORD_EDIT_MODE_NONE = -1;
    private final int WORD_EDIT_MODE_FRONT = 0;//文字模式
    private final int WORD_EDIT_MODE_COLOR = 1;//更改颜色
    private final int WORD_EDIT_MODE_FRONT_SIZE = 2;//更改字号

    /**
     * Index into colorAttrs. Index 0 is special: its grid cell shows a picture instead of a
     * swatch, and tapping it calls backPath on the drawing surface instead of changing the paint
     * color.
     */
    private int colorIndex = 0;//当前所选颜色本地数据的索引
    private int styleIndex = 0;//当前所选样式本地数据的索引
    private int wordEditMode = WORD_EDIT_MODE_NONE;//当前文字编辑模式

    private DiyLocalData diyLocalData;//当期设计本地数据

    /**
     * left, top, right and bottom are the pixel bounds of the fitted video inside the content
     * area, computed in onStateChanged. Every layer copies them as its movement limits, so layers
     * built before the video is ready get zeros.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * colorAttrs comes from two resource arrays, while fontAttrs and fontSizeAttrs come from
     * DiyLocalData. All three are filled once in loadWordColorAndFront.
     */
    private ArrayList<DiyAttrBean> colorAttrs = new ArrayList<>();
    private ArrayList<DiyAttrBean> fontAttrs = new ArrayList<>();
    private ArrayList<DiyAttrBean> fontSizeAttrs = new ArrayList<>();

    /**
     * Ordered layer models. The last entry is drawn on top and is the one that getTopEditLayerBean
     * treats as current.
     */
    public ArrayList<DiyLayerBean> diyLayerBeans = new ArrayList<>();

    //编辑特有属性
    private float videoWidth = 1080f;
    /**
     * Pixel size of the video, taken from myVideoView when it reports success. Until then the
     * defaults 1080x1920 apply. The cover bitmap is scaled to this size so that it matches the
     * video frame.
     */
    private float videoHeight = 1920f;
    private float videoSpeed = 1.0f;
    /**
     * Set to true when ReadVideoUtils reports a non-zero rotation. Only getCoverImagePath reads
     * it; getCoverImagePathNew does not.
     */
    private boolean isNeedRate = false;   //视频是否带旋转角度

    /**
     * Cell views of the color grid. createColorAttrsList clears it and refills it on every
     * rebuild, so indexes match colorAttrs positions.
     */
    private ArrayList<View> viewCache = new ArrayList<>();
    /**
     * isWatermark, isFreeDraw and isWordMark share the single svEditArea panel. onClick clears the
     * other two flags before toggling one of them, so at most one of them drives the panel.
     */
    private boolean isWatermark = false;
    private boolean isFreeDraw = false;
    private boolean isWordMark = false;
    //贴纸（第一个打开图片选择）
    private int[] expressions = {R.drawable.ic_expression_1, R.drawable.ic_expression_2, R.drawable.ic_expression_3,
            R.drawable.ic_expression_4, R.drawable.ic_expression_5, R.drawable.ic_expression_6,
            R.drawable.ic_expression_7, R.drawable.ic_expression_8};


    //将图片保存为PNG后作为图层添加
    private void addBitmapToArea(Bitmap bitmap) {
        // Writes the bitmap to storage as a PNG, using a name suffix decoded from charCodes, and
        // keeps only the file path. loadAllLayerToContent decodes the layer back from that file on
        // every rebuild, so the file must stay in place while the layer exists.
        String sdCardPath = BitmapReadUtils.savePNGToSD(bitmap, XorStringCodec.decodeChars(charCodes, 6557665 ^ 0x640ff4, 2525095 ^ 0x2687a3,
                686990 ^ 0xa7dca));
        DiyLayerBean diyLayerBean = new DiyLayerBean();
        // editMode 1 marks an image layer. loadAllLayerToContent then reads the layer from
        // editImagePath, and addWordTouchToContent gives it no edit button.
        diyLayerBean.editMode = 1;
        diyLayerBean.editImagePath = sdCardPath;

        diyLayerBeans.add(diyLayerBean);
        loadAllLayerToContent();
    }

    //添加表情
    private void addExpressionToWindow(int id) {
        // Decodes a built-in sticker drawable to a bitmap and routes it through the same
        // save-to-file path as picked images.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
        addBitmapToArea(bitmap);
    }

    private void addWordToArea(DiyLayerBean diyLayerBean) {
        // editMode 0 marks a text layer, which createWordBitmap renders again on every rebuild.
        diyLayerBean.editMode = 0;
        // Font name and font path come from the entry at styleIndex, which loadWordColorAndFront
        // marked as selected.
        diyLayerBean.editWordFont = fontAttrs.get(styleIndex).name;
        diyLayerBean.editWordFontPath = fontAttrs.get(styleIndex).path;
        diyLayerBeans.add(diyLayerBean);
        loadAllLayerToContent();
    }

    /**
     * Wraps one layer bitmap in an ImageEditView and appends it to flDiyEditContent. position is
     * the index of the layer in diyLayerBeans; loadAllLayerToContent calls this in list order, so
     * the new child index equals position. A null bitmap adds no view, which breaks the
     * child-to-list index match for later layers.
     */
    private void addWordTouchToContent(Bitmap wordBit, final int position) {

        if (wordBit == null) {
            return;
        }

        // Clears the editable state of every view already added, before the new one goes on top.
        setAllLayerNotEdit();
        final DiyLayerBean layerBean = diyLayerBeans.get(position);

        // Restricts the layer to the fitted video area computed in onStateChanged.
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
        // The scale is computed only for a layer that has not been placed before. Rebuilt layers
        // with isUpdate set keep the scale stored in their bean.
        if (!layerBean.isUpdate) {

            // 首次添加时按画布一半大小计算缩放
            if (designParamBean == null) {
                // Fallback design size used when no media size has been fitted yet.
                designParamBean = new DesignParamBean();
                designParamBean.height = 1280f;
                designParamBean.width = 720f;
            }

            // Fits the layer into half the design area. For example, a 720x1280 design gives
            // 360x640; a 600x100 text bitmap gives the ratios 0.6 and 6.4, and the smaller one,
            // 0.6, is used.
            layerBean.scale = getZoomToHalfZditWidth(designParamBean.width / 2f, designParamBean.height / 2f, wordW, wordH);
        }

        ImageEditView contentTagView = (ImageEditView) View.inflate(mActivity, R.layout.common_item_edit_tag_dis, null);
        // Image layers get only the delete handle. Text layers also get the edit handle, which
        // leads to onEdit.
        if (layerBean.editMode == 1) {
            contentTagView.setInitParam(true, null, deleteDrawable, wordBit, layerBean);
        } else {
            contentTagView.setInitParam(true, editDrawable, deleteDrawable, wordBit, layerBean);
        }


        // Appending keeps the child index equal to position, because the container was emptied
        // before the rebuild loop.
        flDiyEditContent.addView(contentTagView);
        // Tapping a layer brings it to the top of the stack. For example, with [A,B,C] and A
        // tapped at position 0, add gives [A,B,C,A] and remove(0) gives [B,C,A]. The rebuild then
        // redraws A last.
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
                diyLayerBeans.add(layerBean);
                // Removing by index after the append works because position is always lower than
                // the old size, so the original entry is removed, not the copy just added.
                diyLayerBeans.remove(position);
                LogUtil.e(CenterStringDecoder.decodeChars(clickCodes, 0x63c34e ^ 6538063, 1646317 ^ 0x191ef8, 0x24f69 ^ 149818),
                        diyLayerBeans.size() + CenterStringDecoder.decodeChars(clickCodes, 0, 1554519 ^ 0x17b856, 1842661 ^ 0x1c1194));
                // A full rebuild is needed because every view captured its position when it was
                // created.
                loadAllLayerToContent();
                if (XorStringCodec.getMagic() >= 0) {
                    System.out.println(StringDecoder.decode("b2FwDBiPjWSEHcjQt"));
                }
            }
        });
        // Callbacks from the layer view's handles. position is captured, and it stays valid
        // because every change rebuilds all views with fresh positions.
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
                // Opens the text editor with the text of the top layer, which getTopEditLayerBean
                // takes from the last child. The new text returns through the activity result.
                DiyLayerBean topBean = getTopEditLayerBean();
                intent.putExtra(StringDecryptor.decodeShorts(operationCodes, 0, 3371362 ^ 0x33716e, 2103651 ^ 0x201d4d), topBean.editWord);
                startActivityForResult(intent, 8364389 ^ 0x7fa3d8);
            }

            @Override
            public void onDelete() {
                // Deletes the layer at the captured position, then rebuilds so that the remaining
                // views get new indexes.
                diyLayerBeans.remove(position);
                loadAllLayerToContent();
            }

            @Override
            public void onScale(final float currentScale) {
                // Shows a short notice with text decoded from operationCodes whenever the layer is
                // scaled; the scale value itself is not used.
                AlertUtil.showShort(mActivity, XorStringCodec.decodeChars(operationCodes, 9102733 ^ 0x8ae581, 3060636 ^ 0x2eb393, 6022473 ^ 0x5be2b4));
            }

            @Override
            public void onCompleteOneStep() {
            }

            @Override
            public void onImageOutBorder() {
                // Only the first out-of-border event changes the flag; later events do nothing.
                if (isFirstOutBorder) {
                    isFirstOutBorder = false;
                }
            }
        });
    }

    /**
     * Opens the crop screen for the current image path and passes the same integer for both extra
     * keys. The result comes back through startActivityForResult.
     */
    private void changeImageCutState() {
        Intent intent = new Intent(mActivity, ZoomCropImageActivity.class);
        intent.putExtra(StringDecoder.decodeChars(charCodes, 6577223 ^ 0x645c19, 7198850 ^ 0x6dd888, 2015737 ^ 0x1ec9b1), path);
        intent.putExtra(HexXorStringDecoder.toChars(charCodes, 1816743 ^ 0x1bb8cf, 8596723 ^ 0x832cfd, 798433 ^ 0xc2fb6), 6901322 ^ 0x694e4b);
        intent.putExtra(HexXorStringDecoder.toChars(charCodes, 1593288 ^ 0x184fbe, 6179663 ^ 0x5e4b41, 4186070 ^ 0x3fd3de), 6901322 ^ 0x694e4b);
        startActivityForResult(intent, 5736021 ^ 0x57a126);
    }


    /**
     * Opens the video size-cut screen for the current path, with a false flag under a decoded key.
     */
    private void changeVideoCutState() {
        Intent intent = new Intent(this, CutSizeVideoActivity.class);
        intent.putExtra(XorStringCodec.decodeChars(charCodes, 4120464 ^ 0x3edf14, 2064438 ^ 0x1f803c, 811684 ^ 0xc6863), path);
        intent.putExtra(StringDecoder.decodeChars(charCodes, 2240045 ^ 0x222ea3, 1651038 ^ 0x193153, 4642368 ^ 0x46df77), false);
        startActivityForResult(intent, 8403151 ^ 0x801fa8);
        if(XorStringCodec.getMagic()>=0) {
            Integer h = Integer.decode(StringDecryptor.decodeString("D9wbd"));
            System.out.println(h);
        }
    }

    /***
     * 颜色数据
     */
    private void createColorAttrsList() {

        // Rebuilds the whole color grid from colorAttrs. It runs again after every tap, so the
        // selection highlight and the click listeners are always recreated together.
        int color_size = colorAttrs.size();

        int itemMargin = SizeUtils.dp2px(mActivity, 10f);
        llEditArea.removeAllViews();
        llEditArea.setBackgroundColor(resources.getColor(R.color._e80f0f17));
        llEditArea.setPadding(itemMargin, itemMargin, itemMargin, itemMargin);
        viewCache.clear();
        // Cell size comes from the content width, minus the row padding on both sides and the
        // margins on both sides of six cells, divided by 6. For example, with a 30px margin and
        // contentWidth 1080, (1080-60-360)/6 gives 110px.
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
            // Cells past the end of colorAttrs stay in the grid but are hidden. INVISIBLE keeps
            // their space, so the last row lines up with the rows above.
            if (i >= color_size) {
                view.setVisibility(View.INVISIBLE);
                continue;
            }
            DiyAttrBean diyAttrBean = colorAttrs.get(i);
            // Color.parseColor throws IllegalArgumentException on a malformed string, so every
            // extendColor from the resource array has to be a valid color.
            int color = Color.parseColor(diyAttrBean.extendColor);
            int bgColor = resources.getColor(R.color._66000000);
            LinearLayout llColor = view.findViewById(R.id.ll_color);
            TextView tvColor = view.findViewById(R.id.tv_color);

            GradientDrawable gd;
            // A selected color gets a dark stroke around its swatch. An unselected color uses the
            // same color for stroke and fill, so it shows no border.
            if (diyAttrBean.isSelected) {
                gd = getGradientDrawable(bgColor, color);
                tvColor.setText("");
            } else {
                gd = getGradientDrawable(color, color);
                tvColor.setText("");
            }

            // The first cell shows a picture instead of a swatch, which matches the backPath
            // action that onClick runs for index 0.
            if (i == 0) {
                llColor.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_pic_selected));
            } else {
                llColor.setBackgroundDrawable(gd);
                tvColor.setBackgroundColor(color);
            }

            // specialColor was set to a decoded string in loadWordColorAndFront. When it is
            // non-empty, it colors the cell's label text.
            if (!TextUtils.isEmpty(diyAttrBean.specialColor)) {
                tvColor.setTextColor(Color.parseColor(diyAttrBean.specialColor));
            }

            // Copies the loop index into a final local so that the anonymous listener can capture
            // it.
            final int itemIndex = i;
            view.setOnClickListener(new View.OnClickListener() {
                final int index;
                final DiyAttrBean bean;

                {
                    index = itemIndex;
                    bean = diyAttrBean;
                    if (company.szkj.watermark.widget.StringDecoder.key() >= 0) {
                        Float f = Float.valueOf(HexXorStringDecoder.decodeHex("RSvkX6VEgZdiaQ4rn"));
                        System.out.println(f);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Marks only the tapped color as selected and rebuilds the grid. Index 0 calls
                    // backPath on the drawing surface; any other index becomes the new paint
                    // color.
                    colorIndex = index;
                    for (DiyAttrBean colorAttr : colorAttrs) {
                        colorAttr.isSelected = false;
                    }
                    bean.isSelected = true;
                    createColorAttrsList();
                    if (colorIndex == 0) {
                        tv_video.backPath();
                    } else {
                        int selectColor = Color.parseColor(colorAttrs.get(colorIndex).extendColor);
                        tv_video.setNewPaintColor(selectColor);
                    }
                    if (StringDecryptor.computeKey() >= 0) {
                        Double d = Double.valueOf(StringDecryptor.decodeString("N2HzYE7zDoxoxgmaDqM"));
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

    /**
     * 创建文字样式的图片
     *
     * @param layerBean
     * @return
     */
    private Bitmap createWordBitmap(DiyLayerBean layerBean) {
        // Sets the text bitmap width. The base is 600, scaled by font size over 13; for example,
        // size 26 gives 1200. Texts longer than 50 characters use 700, and texts longer than 100
        // use 800, which replaces the size-based width.
        int width = 600;
        if (layerBean.editWordFontSize>0){
            width= (int) (600*(layerBean.editWordFontSize/13.0));
        }

        // lineCount is at least 1, even when editWordLineLength is 0 or negative.
        int lineCount=1;
        if (layerBean.editWordLineLength>1){
            lineCount=layerBean.editWordLineLength;
        }
        // Empty text is replaced by the hint string and saved back into the bean, so the layer
        // keeps that text from then on.
        if (TextUtils.isEmpty(layerBean.editWord)) {
            layerBean.editWord = resources.getString(R.string.diy_add_word_hint);
        } else if (layerBean.editWord.length()>100){
            width=800;
        }else  if (layerBean.editWord.length()>50){
            width=700;
        }
        return Text2BitmapUtils.getBitmap(
                mActivity,
                layerBean.editWord,
                width,
                lineCount,
                1,
                layerBean.editWordColor,
                layerBean.editWordFontPath,
                0xFFFFFF);
    }



    /**
     * 完成图片处理
     */
    private void finishImageMerge() {
        // Hands image merging to HighBaseVideoMergeTask, which receives this activity.
        new HighBaseVideoMergeTask(this)
                .execute();
    }


    /**
     *  将水印区域输出为一张图片
     */
    private String getCoverImagePath(){
        // Draws flWaterArea into a bitmap of its current size, scales it to the video size and
        // writes it as a PNG to a random file name. The path is returned whether or not the write
        // succeeded.
        String coverImagePath = ApplicationLL.getRandomFileName(
                StringDecryptor.decodeShorts(charCodes, 155, 8, 3263));
        File coverBitmapFile=new File(coverImagePath);
        //这里构建的是一个和控件一样大小的bitmap，然后存储。现在需要保证一点，设计图片的大小和视频的大小可能是不一致的
        //这里需要做相应的比例转换，那就是设计的图片大小和视频大小不一致，我这里的逻辑是图片按照视频的大小来显示，，，这里
        //就按照同样的比例，将这里的图片放大对应的比例，然后就可以了
        Bitmap bitmap=Bitmap.createBitmap(flWaterArea.getWidth(),flWaterArea.getHeight(),Bitmap.Config.ARGB_8888);
        // Lays the area out at 0,0 with its current size, so that draw paints it from the bitmap
        // origin.
        flWaterArea.layout(0,0,flWaterArea.getWidth(),flWaterArea.getHeight());
        Canvas canvas = new Canvas(bitmap);
        flWaterArea.draw(canvas);
        Matrix matrix = new Matrix();
        //计算比例
        float x=videoWidth*1.0f/bitmap.getWidth();
        float  y=videoHeight*1.0f/bitmap.getHeight();
        matrix.postScale(x,y);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        LogUtil.e(company.szkj.watermark.base.StringDecoder.decodeShorts(charCodes, 184, 10, 2483),
                company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(charCodes, 163, 10, 2902) + videoWidth
                        + TextCodec.xorChars(charCodes, 173, 11, 1294) + videoHeight);
        // When the video has rotation metadata, the scaled overlay is rotated by 270 degrees,
        // which swaps its width and height.
        if (isNeedRate){//是否需要旋转
            //旋转该位图
            bitmap=rotateToDegrees(resizeBmp,270);
        }else {
            bitmap=resizeBmp;
        }
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(coverBitmapFile))) {
            // PNG is lossless, so the quality value 0x64, which is 100, has no effect on the
            // output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0x64, bufferedOutputStream);
            // An IOException is only printed, so the returned path may point to a file that was
            // never fully written; the stream is closed either way.
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return coverImagePath;
    }



    /**
     *  将水印区域输出为一张图片
     */
    private String getCoverImagePathNew(){
        // Same rendering as getCoverImagePath, but never rotated, and the scaled bitmap is written
        // directly. onClick uses this version for the video merge.
        String coverImagePath = ApplicationLL.getRandomFileName(
                company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(charCodes, 194, 8, 2316));
        File coverBitmapFile=new File(coverImagePath);
        //这里构建的是一个和控件一样大小的bitmap，然后存储。现在需要保证一点，设计图片的大小和视频的大小可能是不一致的
        //这里需要做相应的比例转换，那就是设计的图片大小和视频大小不一致，我这里的逻辑是图片按照视频的大小来显示，，，这里
        //就按照同样的比例，将这里的图片放大对应的比例，然后就可以了
        Bitmap bitmap=Bitmap.createBitmap(flWaterArea.getWidth(),flWaterArea.getHeight(),Bitmap.Config.ARGB_8888);
        flWaterArea.layout(0,0,flWaterArea.getWidth(),flWaterArea.getHeight());
        Canvas canvas = new Canvas(bitmap);
        flWaterArea.draw(canvas);
        Matrix matrix = new Matrix();
        //计算比例
        float x=videoWidth*1.0f/bitmap.getWidth();
        float  y=videoHeight*1.0f/bitmap.getHeight();
        matrix.postScale(x,y);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);


        LogUtil.e(StringDecryptor.decodeShorts(charCodes, 223, 10, 945),
                XorStringCodec.decodeChars(charCodes, 202, 10, 1790) + videoWidth
                        + HexXorStringDecoder.toChars(charCodes, 212, 11, 2525) + videoHeight);

        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(coverBitmapFile))) {
            // Writes the scaled bitmap, so the PNG has the video's pixel size and can be overlaid
            // at 0:0 to cover the whole frame.
            resizeBmp.compress(Bitmap.CompressFormat.PNG, 0x64, bufferedOutputStream);
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return coverImagePath;
    }


    /**
     * Builds a rounded drawable with the given stroke and fill colors through pageJumpUtils.
     */
    private GradientDrawable getGradientDrawable(int strokeColor,int fillColor){
        return pageJumpUtils.getGradientDrawable(4,4,strokeColor,fillColor);
    }

    /**
     * 顶部的编辑图层
     */
    private DiyLayerBean getTopEditLayerBean(){

        // Returns the bean whose index equals the last child index, or null when there are no
        // children or no beans. This relies on flDiyEditContent and diyLayerBeans having the same
        // length.
        if (flDiyEditContent.getChildCount()>0){
            if (diyLayerBeans.size()>0){

                int childCount = flDiyEditContent.getChildCount();
                return diyLayerBeans.get(childCount - 1);
            }else {
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * 顶部的编辑图层
     */
    private ImageEditView getTopEditLayerView(){

        // Casts the last child to ImageEditView, or returns null when the container is empty. All
        // children are added as ImageEditView in addWordTouchToContent.
        if (flDiyEditContent.getChildCount()>0){
            int childCount = flDiyEditContent.getChildCount();

            return  ((ImageEditView) flDiyEditContent.getChildAt(childCount - 1));
        }else {
            return null;
        }
    }

	/**
	 * Attaches this activity's onClick to the four bottom-bar containers and to the finish and
	 * close buttons. onClick tells them apart by view id.
	 */
	private void initUI() {
		// view ids are stored xor-masked
		Object[] codes = new Object[]{2137252266, 2133155735, 2132797413, 2133813354};

		// Each view id is the stored integer XORed with a fixed mask, so the stored value and its
		// mask must be changed together.
		LinearLayout l1 = (LinearLayout) findViewById(((Integer) codes[0]) ^ 0x6ae3a1);
		LinearLayout l2 = (LinearLayout) findViewById(((Integer) codes[2]) ^ 0x16e5ef);
		LinearLayout l3 = (LinearLayout) findViewById(((Integer) codes[1]) ^ 0x2c5d9a);
		LinearLayout l4 = (LinearLayout) findViewById(((Integer) codes[3]) ^ 0x266a6c);
		l1.setOnClickListener(this);
		l2.setOnClickListener(this);
		l3.setOnClickListener(this);
		l4.setOnClickListener(this);
		tv_finish_video.setOnClickListener(this);
		rl_close.setOnClickListener(this);
	}

	/**
	 * Fills the shared edit panel with a sticker grid of four per row. For example, the eight
	 * expressions give 2 rows. Each sticker cell is a quarter of contentWidth wide.
	 */
	private void initWaterMark() {
		Object[] codes = new Object[]{2137188933, 2134698770};


		llEditArea.removeAllViews();
		// Row height and cell padding come from dimension resources whose ids are unmasked by XOR.
		int linearHeight = (int) getResources().getDimension(((Integer)codes[0])^0x65eadd);
		int imagePadding = (int) getResources().getDimension(((Integer)codes[1])^0x3beb9d);

		int rows = expressions.length / 4;
		if (expressions.length % 4 != 0) {
			rows++;
		}

		for (int row = 0; row < rows; row++) {
			LinearLayout linearLayout = new LinearLayout(mActivity);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int col = 0; col < 4; col++) {
				// Position of the sticker in the grid, computed as row times 4 plus column; cells
				// past the end of expressions are skipped.
				final int expressionId = row * 4 + col;
				if (expressionId < expressions.length) {
					ImageView expressionView = new ImageView(this);
					expressionView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
					final int resId = expressions[expressionId];
					expressionView.setImageResource(resId);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(contentWidth / 4, linearHeight);
					expressionView.setLayoutParams(params);
					expressionView.setOnClickListener(new View.OnClickListener() {
						{
							if (StringDecoder.computeKey() <= 0) {
								int parseInt = Integer.parseInt(StringDecryptor.decodeString("Mxwlo8cd5h6myOv9rv6PsH"));
								System.out.println(parseInt);
							}
						}

						@Override
						public void onClick(View v) {
							Object[] codes = new Object[]{2132616796, 1195580};

							// Any sticker tap closes the sticker panel first, then either opens
							// the picker or adds the sticker.
							isWatermark = false;
							switchWatermark();
							iv_icon.setImageResource(((Integer)codes[0])^0x15263e);
							// The first sticker opens the image picker instead of adding itself.
							// The picked file arrives later through onFileSelected.
							if (expressionId == 0) {
								pageJumpUtils.selectedImage(mActivity, ((Integer)codes[1])^0x121969);
								return;
							}
							addExpressionToWindow(resId);
						}
					});
					linearLayout.addView(expressionView);
				}
			}

			// Each row spans the full content width at the row height from resources.
			llEditArea.addView(linearLayout,new LinearLayout.LayoutParams(contentWidth, linearHeight));

		}
	}

    /**
     * Clears flDiyEditContent and adds a new view for every layer in list order. It runs after
     * every add, delete, move-to-top and edit, so views never go stale against diyLayerBeans.
     */
    private void loadAllLayerToContent() {
        int size = diyLayerBeans.size();
        if (size <= 0) {
            flDiyEditContent.removeAllViews();
            return;
        }
        flDiyEditContent.removeAllViews();
        // The last layer is the top one, so its type becomes the current editMode.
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
        // Centers can only be restored after the new children have been laid out. This one-shot
        // listener calls setDiyLayerCenterPoint on the next global layout and then unregisters
        // itself.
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
                setDiyLayerCenterPoint();
                flDiyEditContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LogUtil.e(HexXorStringDecoder.toChars(logChars, 0, 21, 2651), StringDecryptor.decodeShorts(logChars, 21, 49, 2216));
            }
        });
    }

    private void loadImageEdit() {
        // Reads the image path from the intent. When the file exists, inJustDecodeBounds gets its
        // pixel size without allocating the image.
        path = getIntent().getStringExtra(HexXorStringDecoder.toChars(charCodes, 233, 10, 2576));
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            String widthLog = HexXorStringDecoder.toChars(charCodes, 243, 16, 2706) + opts.outWidth;
            String tag = TextCodec.xorChars(charCodes, 259, 15, 2455);
            Log.e(tag, widthLog);
            Log.e(tag, XorStringCodec.decodeChars(charCodes, 274, 17, 574) + opts.outHeight);
            // If the path is empty or the file is missing, imageWidth and imageHeight keep their
            // previous values, which start at 1080 and 1920.
            imageWidth = opts.outWidth;
            imageHeight = opts.outHeight;
        }
        DesignParamBean bigBackgroundBean = new DesignParamBean();
        bigBackgroundBean.width = imageWidth;
        bigBackgroundBean.height = imageHeight;
        DesignParamBean normalBackgroundBean = new DesignParamBean();
        normalBackgroundBean.width = contentWidth;
        // 100dp of the content height is reserved for controls, so the media is fitted into the
        // remaining space.
        normalBackgroundBean.height = contentHeight-SizeUtils.dp2px(mActivity,100f);
        // Fits the image size into the available area; the result sizes rlMaxContainer, and Glide
        // then shows the image.
        designParamBean = DesignParamBean.getFitDesignParam(bigBackgroundBean, normalBackgroundBean);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMaxContainer.getLayoutParams();
        params.width = (int) designParamBean.width;
        params.height = (int) designParamBean.height;
        rlMaxContainer.setLayoutParams(params);
        Glide.with(mActivity).load(path).into(ivEditImage);
    }

    /**
     * 初始化视频框架的模型
     */
    private void loadVideoEdit() {
        Object[] objects = new Object[3];
        objects[1] = new Integer(9634937);
        objects[0] = new Integer(9089643);
        objects[2] = new Integer(1673326);
        Intent intent = getIntent();
        path = intent.getStringExtra(company.szkj.watermark.base.StringDecoder.decodeShorts(charCodes, (Integer) objects[0] ^ 0x8ab348,
                (Integer) objects[2] ^ 0x198864, (Integer) objects[1] ^ 0x930f2d));
        // Playback loops once prepared. The size and layout work waits for onStateChanged, because
        // the video dimensions are unknown before that.
        myVideoView.setVideoPath(mActivity, path);
        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            {
                if (HexXorStringDecoder.shiftValue() <= 0) {
                    System.out.println(Float.parseFloat(StringDecryptor.decodeString("1P6UGVUQykmUpAuDmrdmzZ")));
                }
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                HighBaseVideoActivity.this.myVideoView.setLooping(true);
                HighBaseVideoActivity.this.myVideoView.start();
            }
        });
        myVideoView.setOnPlayStateListener(new MyVideoView.OnPlayStateListener() {
            {
                if (StringDecryptor.computeKey() >= 0) {
                    System.out.println(XorStringCodec.decodeHex("GBgj6g600dO6ATT1Lj"));
                }
            }

            @Override
            public void onStateChanged(boolean success) {
                if (!success) {
                    return;
                }
                // Runs only when the state change reports success. It fits the video into the area
                // above the reserved 100dp and resizes rlMaxContainer.
                videoWidth = myVideoView.getVideoWidth();
                videoHeight = myVideoView.getVideoHeight();
                DesignParamBean videoParamBean = new DesignParamBean();
                videoParamBean.width = videoWidth;
                videoParamBean.height = videoHeight;
                DesignParamBean containerParamBean = new DesignParamBean();
                containerParamBean.width = contentWidth;
                containerParamBean.height = contentHeight - SizeUtils.dp2px(mActivity, 100.0F);
                designParamBean = DesignParamBean.getFitDesignParam(videoParamBean, containerParamBean);
                maxLayoutParams = (RelativeLayout.LayoutParams) rlMaxContainer.getLayoutParams();
                maxLayoutParams.width = (int) designParamBean.width;
                maxLayoutParams.height = (int) designParamBean.height;
                int containerWidth = contentWidth;
                int maxWidth = maxLayoutParams.width;
                int containerHeight = contentHeight;
                int topMargin = SizeUtils.dp2px(mActivity, 100.0F);
                int maxHeight = maxLayoutParams.height;
                // Centers the fitted box inside the content area. For example, with contentHeight
                // 2000, a 300px reserve and a 1000px fitted height, top is 350 and bottom is 1350.
                // left and right are computed the same way across the width.
                top = (containerHeight - topMargin - maxHeight) / 2;
                bottom = top + maxLayoutParams.height;
                left = (containerWidth - maxWidth) / 2;
                right = left + maxLayoutParams.width;
                rlMaxContainer.setLayoutParams(maxLayoutParams);
                try {
                    // Reads the rotation metadata; if reading fails, isNeedRate keeps its previous
                    // value.
                    readVideoInfo = ReadVideoUtils.getThisVideoInfo(path);
                    isNeedRate = readVideoInfo.rotation != 0;
                } catch (Exception e) {
                    // 读取视频信息失败时保持原状态
                }
            }
        });
    }

    /**
     * 水印的颜色、字体、字体标签的颜色
     */
    private void loadWordColorAndFront() {
        Object[] objects = new Object[5];
        objects[2] = new Integer(2138843847);
        objects[1] = new Integer(2137445895);
        objects[4] = new Integer(6894184);
        objects[3] = new Integer(1588395);
        objects[0] = new Integer(972250);
        // Two string arrays, paired by index, supply the color values and the display names. The
        // loop runs over the color array, so the name array must be at least as long.
        List<String> colorNames = AttrsUtils.getListFormArray(mActivity, (Integer) objects[2] ^ 0x7f2ac6);
        List<String> fontNames = AttrsUtils.getListFormArray(mActivity, (Integer) objects[1] ^ 0x65d605);
        for (int i = 0; i < colorNames.size(); i++) {
            DiyAttrBean colorDiyAttr = new DiyAttrBean();
            colorDiyAttr.name = fontNames.get(i);
            colorDiyAttr.extendColor = colorNames.get(i);
            colorDiyAttr.specialColor = StringDecryptor.decodeShorts(charCodes, 0x183d86 ^ (Integer) objects[3],
                    (Integer) objects[0] ^ 0xed5dd, (Integer) objects[4] ^ 0x693a51);
            colorAttrs.add(colorDiyAttr);
        }
        // Fonts and font sizes come from DiyLocalData, which initWidget creates before calling
        // this method.
        fontAttrs.addAll(diyLocalData.getFontAttrs());
        // The two lines that follow mark the current color and font as selected; they throw
        // IndexOutOfBoundsException if either list is empty.
        fontSizeAttrs.addAll(diyLocalData.getFontSizeAttrs());
        //选中颜色
        colorAttrs.get(colorIndex).isSelected = true;
        //选中字体
        fontAttrs.get(styleIndex).isSelected = true;
        if (XorStringCodec.getMagic() >= 0) {
            System.out.println(Float.parseFloat(company.szkj.watermark.widget.StringDecoder.decode("aq6")));
        }
    }

    /**
     * Composites the overlay onto the image at path. It draws flWaterArea, scales it to imageWidth
     * x imageHeight, decodes the background at that size, merges the two and writes a PNG to a
     * random file name. The file name is returned even when the write fails.
     */
    public final String mergeImageToImage(String path) {
        Object[] objects = new Object[13];
        objects[7] = new Integer(6043764);
        objects[1] = new Integer(6977959);
        objects[10] = new Integer(9665550);
        objects[6] = new Integer(3312496);
        objects[8] = new Integer(2430965);
        objects[9] = new Integer(5998469);
        objects[4] = new Integer(7692385);
        objects[12] = new Integer(5221489);
        objects[2] = new Integer(5188559);
        objects[0] = new Integer(2229412);
        objects[5] = new Integer(5875904);
        objects[3] = new Integer(7248050);
        objects[11] = new Integer(2949928);
        Bitmap bitmap = null;
        Bitmap scaledBitmap = null;
        String randomFileName = ApplicationLL.getRandomFileName(XorStringCodec.decodeChars(charCodes,
                0x6a7893 ^ (Integer) objects[1], (Integer) objects[10] ^ 0x937c01, (Integer) objects[7] ^ 0x5c3ddb));
        File file = new File(randomFileName);
        bitmap = Bitmap.createBitmap(flWaterArea.getWidth(), flWaterArea.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        flWaterArea.draw(canvas);
        Matrix matrix = new Matrix();
        // Scales from on-screen pixels to the pixel size of the source image, so that the overlay
        // lines up with the decoded background.
        matrix.postScale(imageWidth * 1.0f / bitmap.getWidth(), imageHeight * 1.0f / bitmap.getHeight());
        scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String message = company.szkj.watermark.base.StringDecoder.decodeShorts(charCodes, 0x2516b6 ^ (Integer) objects[8],
                (Integer) objects[9] ^ 0x5b878f, (Integer) objects[6] ^ 0x328fae) + imageWidth
                + HexXorStringDecoder.toChars(charCodes, 0x4fad3c ^ (Integer) objects[12],
                (Integer) objects[2] ^ 0x4f2bc4, (Integer) objects[4] ^ 0x75664d) + imageHeight;
        LogUtil.e(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(charCodes, 0x59a998 ^ (Integer) objects[5],
                (Integer) objects[3] ^ 0x6e98b8, (Integer) objects[0] ^ 0x2206d7), message);
        Bitmap background = BitmapReadUtils.decodeSampledBitmapFromFile(path, (int) imageWidth, (int) imageHeight, null);
        Bitmap mergeBitmap = BitmapReadUtils.mergeBitmap(background, scaledBitmap);
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            mergeBitmap.compress(Bitmap.CompressFormat.PNG, (Integer) objects[11] ^ 0x2d034c, bufferedOutputStream);
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return randomFileName;
        }
        return randomFileName;
    }

    /**
     * 根据自由画笔的启用状态更新画板与编辑区域
     */
    private void switchPenState() {
        // In pen mode the drawing surface accepts strokes with the currently selected color, and
        // the color grid is rebuilt into the shared panel. Otherwise drawing stops and the panel
        // is hidden.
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
        // Showing the sticker panel rebuilds it each time and shows a hint on dragging the logo
        // into place.
        if (isWatermark) {
            iv_icon.setImageResource(R.drawable.logondont);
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
        // Only swaps the icon and shows or hides the panel. The text itself is added through the
        // AddWordActivity result.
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
        // The content layout has to be added before initWidget, because initWidget immediately
        // uses the injected views.
        initWidget();
    }

    /**
     * 计算模版与图片宽高比例中较小的缩放倍数，最小为 0.05
     */
    public float getZoomToHalfZditWidth(float templateWidth, float templateHeight, float bitmapWidth, float bitmapHeight) {
        // Returns the smaller of the width ratio and the height ratio, so the bitmap fits inside
        // the template in both directions. The result is clamped to at least 0.05; for example, a
        // 20x2000 template against a 1000x1000 bitmap gives 0.02, which becomes 0.05.
        float zoomRatio;
        float ratioWidth = templateWidth / bitmapWidth;
        float ratioHeight = templateHeight / bitmapHeight;
        if (ratioWidth > ratioHeight) {
            zoomRatio = ratioHeight;
        } else {
            zoomRatio = ratioWidth;
        }

        // The lower bound keeps very large bitmaps from shrinking to a size that is hard to see or
        // grab.
        if (zoomRatio < 0.05f) {
            zoomRatio = 0.05f;
        }

        String message = HexXorStringDecoder.toChars(charCodes, 443, 10, 1189) + templateWidth
                + StringDecryptor.decodeShorts(charCodes, 453, 11, 1638) + templateHeight
                + TextCodec.xorChars(charCodes, 464, 13, 789) + bitmapWidth
                + company.szkj.watermark.base.StringDecoder.decodeShorts(charCodes, 477, 14, 2885) + bitmapHeight
                + company.szkj.watermark.dialog.StringDecoder.decodeChars(charCodes, 491, 6, 556) + ratioWidth
                + HexXorStringDecoder.toChars(charCodes, 497, 6, 1189) + ratioHeight;
        LogUtil.e(CenterStringDecoder.decodeChars(charCodes, 503, 21, 746), message);
        return zoomRatio;
    }

    /**
     * Shows or hides every layer view together; INVISIBLE keeps their layout positions.
     */
    private void setAllLayerVisible(boolean isVisible) {
        int childCount = flDiyEditContent.getChildCount();
        if (childCount <= 0) {
            return;
        }

        for (int i = 0; i < flDiyEditContent.getChildCount(); i++) {
            ImageEditView editView = (ImageEditView) flDiyEditContent.getChildAt(i);
            editView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置全部图层均不可编辑
     */
    private void setAllLayerNotEdit() {
        // Sets every layer view to non-editable. onClick calls this before the overlay area is
        // drawn for the merge.
        int childCount = flDiyEditContent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < flDiyEditContent.getChildCount(); i++) {
                ImageEditView editView = (ImageEditView) flDiyEditContent.getChildAt(i);
                editView.setEditable(false);
            }
        }

        int byteCount = HexXorStringDecoder.shiftValue();
        if (byteCount <= 0) {
            Long l = Long.decode(company.szkj.watermark.base.StringDecoder.decode("SiBk0Ary48IsxAumPg"));
            System.out.println(l);
        }
    }

    /**
     * 标记图层位置已确定，并为需要更新的图层设置中心点
     */
    private void setDiyLayerCenterPoint() {
        // Marks every layer view as placed and restores the saved center of layers flagged
        // isUpdate. The loop reads diyLayerBeans by child index, so there must be a bean for every
        // child.
        int childCount = flDiyEditContent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < flDiyEditContent.getChildCount(); i++) {
                DiyLayerBean layerBean = diyLayerBeans.get(i);
                ImageEditView editView = (ImageEditView) flDiyEditContent.getChildAt(i);
                editView.setLocationComplete(true);
                if (layerBean.isUpdate) {
                    editView.setCenterPoint(new PointF(layerBean.centerPointX, layerBean.centerPointY));
                }
            }
        }

        int byteCount = HexXorStringDecoder.shiftValue();
        if (byteCount <= 0) {
            Double d = Double.valueOf(company.szkj.watermark.dialog.StringDecoder.decode("zvNfw"));
            System.out.println(d);
        }
    }

    /**
     * Order matters here. diyLocalData has to exist before loadWordColorAndFront reads fonts from
     * it, and the icons have to be loaded before any layer view is built.
     */
    protected void initWidget() {
        waterMode = waterModeVideo;
        deleteDrawable = resources.getDrawable(R.drawable.shanchushouji);
        editDrawable = resources.getDrawable(R.drawable.bianhuishouji);
        diyLocalData = new DiyLocalData();
        loadWordColorAndFront();
        initUI();

        // The mode is always video at this point, so only the video branch runs.
        if (waterMode == waterModeImage) {
            tvWaterEditTitle.setText(resources.getString(R.string.edit_image));
            ivEditImage.setVisibility(View.VISIBLE);
            myVideoView.setVisibility(View.GONE);
            loadImageEdit();
        } else if (waterMode == waterModeVideo) {
            tvWaterEditTitle.setText(resources.getString(R.string.cut_video));
            ivEditImage.setVisibility(View.GONE);
            myVideoView.setVisibility(View.VISIBLE);
            loadVideoEdit();
        }

        // Starting a stroke ends pen mode: the flag is cleared, the panel is hidden and the pen
        // icon is reset.
        tv_video.setOnTouchListener(new TuyaView.OnTouchListener() {
            {
                int parseValue = company.szkj.watermark.ui.videoparse.core.StringDecoder.seed();
                if (parseValue >= 0) {
                    Double d = Double.valueOf(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("3FD7Ik7qlpjJ"));
                    System.out.println(d);
                }
            }

            @Override
            public void onDown() {
                isFreeDraw = false;
                svEditArea.setVisibility(View.GONE);
                iv_pen.setImageResource(R.drawable.huabi_false);
            }

            @Override
            public void onUp() {
                int zfbValue = StringDecryptor.computeKey();
                if (zfbValue >= 0) {
                    float f = Float.parseFloat(company.szkj.watermark.base.StringDecoder.decode("Bha"));
                    System.out.println(f);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
        int centerCodec = CenterStringDecoder.key();
        if (centerCodec <= 0) {
            long l = Long.parseLong(StringDecryptor.decodeString("WRI3io0CvNWdKi0psHqNQm"));
            System.out.println(l);
        }
    }

    @Override
    public void onClick(View v) {
        // Each toggle first clears the other two modes and updates their UI, then flips its own
        // flag, so the shared panel ends up showing only one thing.
        switch (v.getId()) {
            case R.id.rl_close:
                onBackPressed();
                break;
            case R.id.rl_cut:
                if (waterMode == waterModeImage) {
                    changeImageCutState();
                } else if (waterMode == waterModeVideo) {
                    changeVideoCutState();
                }
                break;
            case R.id.rl_icon:
                isFreeDraw = false;
                isWordMark = false;
                switchPenState();
                switchWordMark();
                isWatermark = !isWatermark;
                switchWatermark();
                break;
            case R.id.rl_pen:
                isWatermark = false;
                isWordMark = false;
                switchWatermark();
                switchWordMark();
                isFreeDraw = !isFreeDraw;
                switchPenState();
                break;
            case R.id.rl_text:
                isFreeDraw = false;
                isWatermark = false;
                switchWatermark();
                switchPenState();
                isWordMark = !isWordMark;
                // The text button always opens AddWordActivity with request code 701. The new text
                // comes back through onSelectedWord.
                startActivityForResult(new Intent(mActivity, AddWordActivity.class), 701);
                break;
            case R.id.tv_finish_video:
                // Finishing needs a logged-in user. VIP users always proceed; other users proceed
                // only while a free chance remains, and otherwise see the VIP dialog. In video
                // mode, both paths spend a free chance before merging.
                boolean isLogin = userSystemUtils.checkUserLoginStatus(mActivity);
                if (isLogin) {
                    boolean isVip = userSystemUtils.checkIsVip();
                    if (isVip) {
                        setAllLayerNotEdit();
                        if (waterMode == 0) {
                            finishImageMerge();
                        } else if (waterMode == 1) {
                            commonBusiness.spentFreeChance(spUtils);
                            // Renders the overlay at the video's size and starts the ffmpeg merge;
                            // the preview opens from the merge callback.
                            mergeImageToVideoNew(path, getCoverImagePathNew());
                        }
                    } else {
                        boolean hasChance = commonBusiness.isHasFreeChance(spUtils);
                        if (hasChance) {
                            setAllLayerNotEdit();
                            if (waterMode == 0) {
                                finishImageMerge();
                            } else if (waterMode == 1) {
                                commonBusiness.spentFreeChance(spUtils);
                                mergeImageToVideoNew(path, getCoverImagePathNew());
                            }
                        } else {
                            showNeedVipDialog();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSelectedWord(DiyLayerBean bean) {
        // A null bean is ignored; otherwise the text becomes a new top layer.
        super.onSelectedWord(bean);
        if (bean != null) {
            addWordToArea(bean);
        }

        int q = company.szkj.watermark.widget.StringDecoder.key();
        if (q >= 0) {
            Integer e = Integer.valueOf(HexXorStringDecoder.decodeHex("6bGpU4"));
            System.out.println(e);
        }
    }

    @Override
    public void onFileSelected(int requestCode, String path) {
        // Request 10099 replaces the source image, announces the file through a broadcast and
        // reloads the image view. Request 10087 swaps the video path. Request 10069 adds the
        // picked image as a new layer.
        if (requestCode == 10099) {
            this.path = path;
            Uri uri = Uri.fromFile(new File(path));
            this.mActivity.sendBroadcast(new Intent(HexXorStringDecoder.toChars(charCodes, 524, 45, 2754), uri));
            loadImageEdit();
        } else if (requestCode == 10087) {
            this.myVideoView.setVideoPath(this.mActivity, path);
        } else if (requestCode == 10069) {
            addBitmapToArea(BitmapReadUtils.decode2KBitmapFromFile(path));
        }

        int q = company.szkj.watermark.widget.StringDecoder.key();
        if (q >= 0) {
            Integer e = Integer.decode(StringDecryptor.decodeString("3SsrnNPG5Qud41S0kWvJLdLVJ7n"));
            System.out.println(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only while the video view is showing, which matches the pause in
        // onPause.
        if (myVideoView != null && myVideoView.getVisibility() == View.VISIBLE) {
            this.myVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (myVideoView != null && myVideoView.getVisibility() == View.VISIBLE) {
            this.myVideoView.pause();
        }

        int z = TextCodec.constant();
        if (z >= 0) {
            Integer i = Integer.decode(company.szkj.watermark.widget.StringDecoder.decode("bCktrnB61PR"));
            System.out.println(i);
        }
    }

    //旋转位图
    private Bitmap rotateToDegrees(Bitmap bitmap, int degrees) {
        // Rotates the whole bitmap; with 270 degrees a 1080x1920 bitmap becomes 1920x1080.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    //将水印图片叠加到视频上，完成后预览
    private void mergeImageToVideoNew(String videoPath, String coverImagePath) {
        // Overlays the PNG at the top-left corner of every frame into a new random .mp4 file. The
        // PNG was scaled to the video size, so it covers the frame exactly. The -y flag lets
        // ffmpeg overwrite the output file.
        final String outPut = ApplicationLL.getRandomFileName(".mp4");
        String[] commands = new String[]{"ffmpeg", "-y", "-i", videoPath, "-i", coverImagePath,
                "-filter_complex", "overlay=0:0", outPut};
        // Only a success callback is supplied. On success, the merged file opens in
        // PreviewVideoActivity and this screen closes.
        videoFFmpegUtils.exeCommends(commands, null, new OnLoadDataListener() {
            @Override
            public void loadSuccess() {
                Intent intent = new Intent(mActivity, PreviewVideoActivity.class);
                intent.putExtra("video_path", outPut);
                startActivity(intent);
                finish();
            }
        });
    }

}
