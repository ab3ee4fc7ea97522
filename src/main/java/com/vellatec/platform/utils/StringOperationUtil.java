/*
 * Static helpers for empty checks, truncation, removal of line breaks and whitespace, and simple
 * parsing of Chinese addresses. There are two empty checks with different rules. IsNotEmpty
 * accepts any object and treats null, empty lists, "", "null", "NULL" and whitespace-only text as
 * empty. isEmpty takes a String and treats only null, "" and "null" as empty. The other helpers
 * build on one or the other, so the same input can be handled differently from one helper to the
 * next.
 */
package com.vellatec.platform.utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串数据处理
 *
 */
public final class StringOperationUtil {
    public static final String EMPTY_SRING = "";
    public static final String NULL_STRING = "null";

    /**
     * Lists are judged only by their size, so a list that holds empty strings counts as not empty.
     * Any other object is compared with equals and then by its trimmed toString, so " " gives
     * false.
     */
    public static boolean IsNotEmpty(Object value) {
        if (value == null) {
            return false;
        } else if (value instanceof List) {
            if (((List<?>) value).size() < 1)
                return false;

            return true;
        } else if (value.equals(EMPTY_SRING)) {
            return false;
        } else if (value.equals(NULL_STRING)) {
            return false;
        } else if (value.equals("NULL")) {
            return false;
        }

        String valueString = value.toString().trim();

        if (valueString.equals(EMPTY_SRING)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null or "" gives 0; any other text goes to Integer.parseInt, which throws
     * NumberFormatException for input such as "abc" or " 12".
     */
    public static int StringToInt(String str) {
        int iValue = 0;

        if (str != null && !str.equals(EMPTY_SRING)) {
            iValue = Integer.parseInt(str);
        }

        return iValue;
    }

    /**
     * 小于某个长度不变，超过长度截取并显示
     *
     * @param str    原始字符串
     * @param length 指定字符串长度
     * @return
     */
    public static String cutString(String str, int length) {
        // The string "null" counts as empty and is returned as it is.
        if (isEmpty(str)) {
            return str;
        }
        // Keeps the first length characters once the string is longer, e.g. "abcdef" with length 5
        // gives "abcde".
        if ((str.length() <= length)) {
            return str;
        }
        return str.substring(0, length);
    }

    /**
     * 小于某个长度不变，超过长度截取并显示
     *
     * @param str    原始字符串
     * @param length 指定字符串长度
     * @param cut    显示后缀
     * @return
     */
    public static String cutString(String str, int length, String cut) {
        if (isEmpty(str)) {
            return "";
        }
        // The strict < means a string of exactly length characters is cut as well, keeping
        // length-1 characters plus cut. Example: "abcde" with 5 and "…" gives "abcd…".
        if ((str.length() < length)) {
            return str;
        }
        return str.substring(0, length - 1) + cut;
    }

    /**
     * 截取字符串
     *
     * @param value
     * @param size
     * @return
     */
    public static String cutStringByLength(String value, int size) {
        // Gives "" for anything IsNotEmpty rejects, including "NULL" and whitespace-only text.
        String detail = "";

        if (IsNotEmpty(value)) {
            detail = value;
            if (detail.length() > size)
                detail = detail.substring(0, size);
        }

        return detail;
    }

    /**
     * 截取字符串-并追加后缀
     *
     * @param value
     * @param size
     * @param suffix
     * @return
     */
    public static String cutStringByLengthWithSuffix(String value, int size, String suffix) {
        String detail = "";
        if (IsNotEmpty(value)) {
            detail = value;
            // The suffix is added only when a cut happens. Example: "abcdef" with 3 and ".." gives
            // "abc..".
            if (detail.length() > size)
                detail = detail.substring(0, size) + suffix;
        }
        return detail;
    }

    /**
     * 判断,str否为null、空字符串、"null"后返回非空的String
     *
     * @param str
     * @return
     */
    public static String parseEveryCharNotNull(Object str) {
        String resultStr = "";
        // Only the exact text "null" is mapped to ""; "NULL" passes through, and other objects
        // become their string form.
        if (str == null || str.equals("null")) {
            resultStr = "";
        } else {
            resultStr = "" + str;
        }
        return resultStr;
    }

    /**
     * 判断,str否为null、空字符串、"null"后返回非空的String
     *
     * @param str
     * @param defaultt
     * @return
     */
    public static String parseEveryCharNotNull(Object str, String defaultt) {
        String resultStr = "";
        // defaultt is returned for null or "null"; any other value becomes its string form.
        if (str == null || str.equals("null")) {
            resultStr = defaultt;
        } else {
            resultStr = "" + str;
        }
        return resultStr;
    }

    /**
     * **将Str中的所有换行 制表 回车等转化为空***
     *
     * @param str
     * @return
     */
    public static String replaceBlank(String str) {
        // \\s 换行(每个空白) \t 制表 \r回车换行  \n换行
        if (isNotEmpty(str)) {
            // \s covers every whitespace character, so spaces are removed too, not only line
            // breaks. Example: " a b\n" gives "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll(EMPTY_SRING);
        }
        // Null and "null" both give "".
        return EMPTY_SRING;
    }

    /**
     * **将Str中的所有换行 制表 回车等转化为空***
     *
     * @param str
     * @return
     */
    public static String replaceBrBlank(String str) {
        // \t 制表 \r回车换行  \n换行
        if (isNotEmpty(str)) {
            // Unlike replaceBlank, this keeps spaces and removes only tab, carriage return and
            // newline.
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll(EMPTY_SRING);
        }
        return "";
    }

    public static boolean isAddress(String adress) {
        boolean isTrue = false;

        if (IsNotEmpty(adress)) {
            // True if any of these characters appears anywhere in the text; position is not
            // checked.
            if (adress.contains("省") || adress.contains("市") || adress.contains("县") || adress.contains("区")
                    || adress.contains("镇")
                    || adress.contains("街") || adress.contains("乡") || adress.contains("路")) {
                isTrue = true;
            }
        }

        return isTrue;
    }

    /**
     * 从地址中截取城市名
     *
     * @param orgCityName
     * @return
     */
    public static String getCityFromString(String orgCityName) {
        String cityName = "";
        if (orgCityName != null && !isEmpty(orgCityName)) {
            // Using > 0 means a "省" at the very start is not treated as a province. Text before
            // the first 省 is returned, e.g. "广东省广州市" gives "广东", while "广州市" gives "广州".
            if (orgCityName.indexOf("省") > 0) {
                cityName = orgCityName.substring(0, orgCityName.indexOf("省"));
            } else if (orgCityName.contains("市")) {
                // Text with neither character gives no city name.
                cityName = orgCityName.substring(0, orgCityName.indexOf("市"));
            }
        }
        return cityName;
    }

    /**
     * 判断地址是省还是城市
     *
     * @param orgCityName
     * @return true 表示有省，false表示是城市地址
     */
    public static boolean getSimpleCityFromString(String orgCityName) {
        boolean isProvince = false;
        // Same > 0 rule as getCityFromString, so these two methods agree on what counts as a
        // province.
        if (orgCityName != null && !isEmpty(orgCityName) && orgCityName.indexOf("省") > 0) {
            isProvince = true;
        }
        return isProvince;
    }

    /**
     * 判断是否为空
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        // Unlike IsNotEmpty, "NULL" and whitespace-only text count as not empty here.
        if ("".equals(str) || NULL_STRING.equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否不为空
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
