package company.szkj.watermark.ui.videoframe;

import android.content.res.Resources;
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
import com.vellatec.platform.utils.BitmapReadUtils;
import com.vellatec.platform.view.ViewInject;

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
import java.util.ArrayList;

/**
 * Editor screen base for placing watermark layers (images, expressions, words) over a video; each
 * layer is kept in diyLayerBeans and the view is rebuilt from that list.
 */
public class HighBaseVideoActivity extends BaseWaterCommonActivity  implements View.OnClickListener {


    /**
     * Encoded text table; strings such as TAG and the saved PNG name are read out of it by offset
     * and length through the decoder classes, so entries must not be reordered or removed.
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


    @ViewInject(R.id.tv_video)
    private TuyaView tv_video;
    @ViewInject(R.id.ivAddText)
    private ImageView ivAddText;
    @ViewInject(R.id.tv_finish_video)
    private TextView tv_finish_video;
    @ViewInject(R.id.flDiyEditContent)
    private FrameLayout flDiyEditContent;//参数调节控件
    @ViewInject(R.id.ivEditImage)
    private ImageView ivEditImage;//编辑图片内容
    @ViewInject(R.id.svEditArea)
    private ScrollView svEditArea;//编辑详细内容
    @ViewInject(R.id.llEditArea)
    private LinearLayout llEditArea;//编辑区域（控制显示/隐藏）
    @ViewInject(R.id.flWaterArea)
    private FrameLayout flWaterArea;//水印显示区域（存放图片，表情，文字等）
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

    private DesignParamBean designParamBean;

    private RelativeLayout.LayoutParams maxLayoutParams;

    String path;

    private ReadVideoInfo readVideoInfo;


    /**
     * Holds one of waterModeImage, waterModeVideo or waterModeGif (0, 1, 2); starts in image mode.
     */
    private int waterMode = 0;
    private final int waterModeImage = 0;//图文模式
    private final int waterModeVideo = 1;//视频模式
    private final int waterModeGif = 2;//gif模式
    /**
     * Tag is decoded at construction time from a slice of charCodes; changing the table shifts
     * every slice that follows.
     */
    private final String TAG = CenterStringDecoder.decodeChars(charCodes, 0, 0x8c8c1b ^ 9210894, 0x71e8e4 ^ 7465769);
    private float degree = 0;//当前展示区域旋转角度（用以支持三角函数）
    private Drawable deleteDrawable;//删除图标
    private Drawable editDrawable;//编辑图标
    /**
     * Default size matches a 1080 by 1920 portrait frame until real dimensions are known.
     */
    private float imageWidth = 1080f;//初始宽度
    private float imageHeight = 1920f;//初始高度

    /**
     * Starts true so the first drag that leaves the border can be treated differently from later
     * ones.
     */
    private boolean isFirstOutBorder = true;//第一次操作，是否已经越界

    private int editMode = 0;//编辑模式

    private final int WORD_EDIT_MODE_NONE = -1;
    private final int WORD_EDIT_MODE_FRONT = 0;//文字模式
    private final int WORD_EDIT_MODE_COLOR = 1;//更改颜色
    private final int WORD_EDIT_MODE_FRONT_SIZE = 2;//更改字号

    private int colorIndex = 0;//当前所选颜色本地数据的索引
    private int styleIndex = 0;//当前所选样式本地数据的索引
    /**
     * Uses the WORD_EDIT_MODE_* values; -1 equals WORD_EDIT_MODE_NONE, so no word edit panel is
     * active at start.
     */
    private int wordEditMode = -1;//当前文字编辑模式

    private DiyLocalData diyLocalData;//当期设计本地数据

    private int left;
    private int top;
    private int right;
    private int bottom;

    private ArrayList<DiyAttrBean> colorAttrs = new ArrayList<>();
    private ArrayList<DiyAttrBean> fontAttrs = new ArrayList<>();
    private ArrayList<DiyAttrBean> fontSizeAttrs = new ArrayList<>();

    /**
     * Order of this list is the layer order used when everything is reloaded into the content
     * area.
     */
    public ArrayList<DiyLayerBean> diyLayerBeans = new ArrayList<>();

    //编辑特有属性
    private float videoWidth = 1080f;
    private float videoHeight = 1920f;
    /**
     * Playback speed multiplier; 1.0 means normal speed.
     */
    private float videoSpeed = 1.0f;
    private boolean isNeedRate = true;

    private ArrayList<View> viewCache = new ArrayList<>();
    private boolean isWatermark = false;
    private boolean isFreeDraw = false;
    private boolean isWordMark = false;

    public HighBaseVideoActivity() {
        super();
    }


    //将图片保存为PNG后作为图层添加
    private void addBitmapToArea(Bitmap bitmap) {
        // File name comes from a decoded slice of charCodes; the returned path becomes the layer's
        // image source.
        String sdCardPath = BitmapReadUtils.savePNGToSD(bitmap, XorStringCodec.decodeChars(charCodes, 6557665 ^ 0x640ff4, 2525095 ^ 0x2687a3,
                686990 ^ 0xa7dca));
        DiyLayerBean diyLayerBean = new DiyLayerBean();
        // Mode 1 marks an image layer; word layers use mode 0.
        diyLayerBean.editMode = 1;
        diyLayerBean.editImagePath = sdCardPath;

        diyLayerBeans.add(diyLayerBean);
        // Whole layer list is redrawn after each add, so a new layer appears on top of the
        // existing ones.
        loadAllLayerToContent();
    }

    //添加表情
    private void addExpressionToWindow(int id) {
        Resources res = this.getResources();
        // Decodes the resource at full size; the id must name a bitmap resource for the decode to
        // yield an image.
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        addBitmapToArea(bitmap);
    }

    /**
     * Caller supplies the word layer with its text filled in; font data is taken from the
     * currently selected style.
     */
    private void addWordToArea(DiyLayerBean diyLayerBean) {
        diyLayerBean.editMode = 0;
        // styleIndex must be a valid index into fontAttrs, otherwise get throws
        // IndexOutOfBoundsException; an empty font list always fails here.
        diyLayerBean.editWordFont = fontAttrs.get(styleIndex).name;
        diyLayerBean.editWordFontPath = fontAttrs.get(styleIndex).path;
        diyLayerBeans.add(diyLayerBean);
        loadAllLayerToContent();
    }

}
