/*
 * Groups string constants with two mutable static boolean flags, both starting false, that any
 * code in the process can read or change.
 */
package company.szkj.watermark.common;

public class SystemConst implements IConstant {

    public static boolean IS_PINGJIA_THIS = false;
    public static final String IS_PINGJIA = "is_pingjia";
    public static final String IS_HAS_USE_CHANCE = "is_has_use_chance";

    public static final String CONFIG_VERSION = "qsy_vivo199";

    /**
     * 是否禁止使用
     */
    public static boolean isForBidUse = false;
}
