package company.szkj.watermark.common;

/**
 * Example: level 6 reads LEVELS[0], "Lv6", and level 1 reads LEVELS[5], "Lv1".
 */
public interface IConstant {

    /**
     * Level names, highest first: CommonBusiness reads LEVELS[LEVELS.length - level] for levels 1 to 6.
     */
    String[] LEVELS = {"Lv6", "Lv5", "Lv4", "Lv3", "Lv2", "Lv1"};
}
