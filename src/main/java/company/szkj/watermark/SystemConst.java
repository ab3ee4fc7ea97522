/*
 * Holds app-wide switches for debug mode, disabling use, prompting for a rating and showing ads,
 * plus three string constants decoded when the class loads. Static fields initialise in textual
 * order, so encodedConfig is filled before the three decoded constants read it.
 */
package company.szkj.watermark;

import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.IConstant;
import company.szkj.watermark.common.TextCodec;

/**
 * @description: 本类用于进行一些apk版本和配置的管理
 */
public class SystemConst implements IConstant {
    /**
     * Final, so it cannot change at runtime, unlike the non-final flags below it.
     */
    public static final boolean isDebugTest = false;// 是否调试版本

    public static boolean isForBidUse = false;// 是否不能使用（禁用）true：禁用 false:不禁用

    public static boolean IS_PINGJIA_THIS = false;// 打开就评价

    public static boolean isShowChanceAd = false;

    public static final boolean isOppoChannel = false;// 是否是oppo渠道


    /**
     * The 38 elements split into slices of 11, 17 and 10 (offsets 0, 11 and 28), which cover the
     * array with no overlap.
     */
    private static final short[] encodedConfig = new short[]{2916, 2918, 2924, 2890, 2915, 2940,
            2915, 2938, 2855, 2852, 2852, 2770, 2760, 2788, 2771, 2778, 2760, 2788, 2766, 2760,
            2782, 2788, 2776, 2771, 2778, 2773, 2776, 2782, 2585, 2563, 2607, 2560, 2585, 2590,
            2583, 2586, 2585, 2577};
    /**
     * Each constant decodes its own slice with its own key.
     */
    public static final String CONFIG_VERSION = company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedConfig, 0, 11, 2837);
    public static final String IS_HAS_USE_CHANCE = company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedConfig, 11, 17, 2747);
    public static final String IS_PINGJIA = StringDecoder.decodeShorts(encodedConfig, 28, 10, 2672);

    public SystemConst() {
        if (TextCodec.constant() >= 0) {
            System.out.println(Integer.valueOf(StringDecoder.decode("mifFc7rMJMPEfxPQaIGVIP")));
        }
    }
}
