/*
 * String helpers for emptiness checks, truncation, simple substring tests and regex-based removal
 * of characters. Every helper is static and needs no instance. Several helpers compare input
 * against strings that the decoder classes rebuild from the shared encodedData table, so those
 * texts exist only at run time. The two emptiness checks differ: isEmpty(String) checks only null,
 * "" and one decoded value, while IsNotEmpty(Object) also rejects empty lists, whitespace-only
 * text and two other decoded values.
 */
package company.szkj.watermark.common;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.util.List;
import java.util.regex.Pattern;

public final class StringUtil {
    // Encoded string table read by the decoder helpers (offset, length, key)
    private static final short[] encodedData = {2897, 2890, 2899, 2899, 1748, 1743, 1750, 1750, 2629, 2654, 2631, 2631, 30044, 23453, 28726, 31750, 22687, 21104, 23116, -26949, -32095, 19417, -30023, 3188, 3183, 3190, 3190, 2605, 2614, 2607, 2607, 3243, 3248, 3241, 3241, 1621, 1658, 1571, 1653, 1536, 1653, 1540, 1653, 1539, 2310, 2419, 2306, 2419, 2309};
    public static final String EMPTY_SRING = "";
    /**
     * Decoded once, when the class is initialised, from the start of the table (offset 0).
     */
    public static final String NULL_STRING = StringDecryptor.decodeShorts(encodedData, 0, 3563332 ^ 0x365f40, 0x38ef54 ^ 3728491);

    public StringUtil() {
        // Prints a decoded message only when getMagic() returns zero or more; otherwise
        // construction has no effect.
        int code = XorStringCodec.getMagic();
        if (code >= 0) {
            String s = StringDecryptor.decodeString("9dAPj");
            System.out.println(s);
        }
    }

    public static boolean IsNotEmpty(Object s) {
        if (s == null) {
            return false;
        }
        // Any List with no elements counts as empty, whatever its element type.
        if (s instanceof List && ((List) s).size() < 1) {
            return false;
        }
        if (s.equals("")) {
            return false;
        } else if (s.equals(HexXorStringDecoder.toChars(encodedData, 0x5d0d60 ^ 6098276, 4756182 ^ 0x4892d2, 4250901 ^ 0x40dbaf))) {
            return false;
        } else if (s.equals(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedData, 0x127cb0 ^ 1211576, 6856837 ^ 0x68a081, 0x21c0dd ^ 2214614))) {
            return false;
        } else if (s.toString().trim().equals("")) {
            return false;
        }

        return true;
    }

    public static int StringToInt(String s) {
        if (s == null)
            return 0;
        if (s.equals(""))
            return 0;
        // Integer.parseInt throws NumberFormatException for text such as " 5" or "abc"; only null
        // and "" are mapped to 0.
        return Integer.parseInt(s);
    }

    public static String cutString(String s, int i) {
        if (isEmpty(s))
            return s;
        int j = s.length();
        // A string shorter than i comes back whole. At or above length i it is cut to i - 1
        // characters, so "abcde" with i = 3 gives "ab".
        if (j < i) {
            return s;
        }
        s = s.substring(0, i - 1);
        return s;
    }

    public static String cutString(String s, int i, String s1) {
        if (isEmpty(s))
            s = "";
        else {
            int j = s.length();
            // With "abcdef", i = 4 and suffix "..", the length 6 is at least 4, so the result is
            // "abc..". A null or empty input yields "" with no suffix.
            if (j >= i)
                return s.substring(0, i - 1) + s1;
        }
        return s;
    }

    public static String cutStringByLength(String s, int i) {
        // Uses IsNotEmpty, so whitespace-only text becomes "" here. Longer text keeps exactly i
        // characters: "abcdef" with i = 4 gives "abcd".
        if (IsNotEmpty(s)) {
            int j = s.length();
            if (j > i)
                s = s.substring(0, i);
        } else {
            s = "";
        }
        return s;
    }

    public static String cutStringByLengthWithSuffix(String s, int i, String s1) {
        if (IsNotEmpty(s)) {
            int j = s.length();
            // The suffix is added only when the text is actually cut. "abc" with i = 4 is returned
            // unchanged.
            if (j > i)
                s = s.substring(0, i) + s1;
        } else {
            s = "";
        }
        return s;
    }

    /**
     * Returns the text before the first marker. If that marker is absent or at index 0, the second
     * marker is used instead; with neither marker the result is "".
     */
    public static String getCityFromString(String s) {
        String s1 = "";
        if (s == null)
            return s1;
        if (isEmpty(s))
            return s1;
        String s2 = StringDecryptor.decodeShorts(encodedData, 0x6747ec ^ 6768608, 2294737 ^ 0x2303d0, 171918 ^ 0x29dd3);
        int i = s.indexOf(s2);
        // Only a match after index 0 is used; a match at index 0 falls through to the second
        // marker.
        if (i > 0)
            s1 = s.substring(0, s.indexOf(s2));
        else {
            i = s.indexOf(TextCodec.xorChars(encodedData, 0x296933 ^ 2713918, 9480284 ^ 0x90a85d, 0x3db84e ^ 4046289));
            if (i >= 0)
                s1 = s.substring(0, i);
        }
        return s1;
    }

    public static boolean getSimpleCityFromString(String s) {
        if (s == null)
            return false;
        if (isEmpty(s))
            return false;
        String s1 = StringDecryptor.decodeShorts(encodedData, 0x93586c ^ 9656418, 7488866 ^ 0x724563, 0x16f17e ^ 1504841);
        int i = s.indexOf(s1);
        // A marker at index 0 gives false, the same as a missing marker.
        if (i > 0)
            return true;
        else
            return false;
    }

    public static boolean isAddress(String s) {
        if (IsNotEmpty(s)) {
            // Tests eight decoded substrings in turn and returns true at the first one found.
            // Input rejected by IsNotEmpty is never searched.
            String s1 = XorStringCodec.decodeChars(encodedData, 0x89e7fa ^ 9037813, 2867863 ^ 0x2bc296, 3023097 ^ 0x2e2bfe);
            boolean flag = s.contains(s1);
            if (flag)
                return true;
            s1 = StringDecoder.decodeChars(encodedData, 0x9818bb ^ 9967787, 2399820 ^ 0x249e4d, 2441240 ^ 0x254685);
            flag = s.contains(s1);
            if (flag)
                return true;
            s1 = HexXorStringDecoder.toChars(encodedData, 0x2e21a1 ^ 3023280, 3125695 ^ 0x2fb1be, 3192545 ^ 0x30b72e);
            flag = s.contains(s1);
            if (flag)
                return true;
            s1 = CenterStringDecoder.decodeChars(encodedData, 0x95c802 ^ 9816080, 1270545 ^ 0x136310, 8164797 ^ 0x7c9ccb);
            flag = s.contains(s1);
            if (flag)
                return true;
            s1 = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedData, 0x55a6ef ^ 5613308, 1681133 ^ 0x19a6ec, 6768052 ^ 0x674648);
            flag = s.contains(s1);
            if (flag)
                return true;
            s1 = HexXorStringDecoder.toChars(encodedData, 0x20d9ef ^ 2152955, 4432878 ^ 0x43a3ef, 6949397 ^ 0x6a00e3);
            flag = s.contains(s1);
            if (flag)
                return true;
            s1 = HexXorStringDecoder.toChars(encodedData, 0x778fd ^ 489704, 8665288 ^ 0x8438c9, 8286538 ^ 0x7e74f2);
            flag = s.contains(s1);
            if (flag)
                return true;
            s1 = HexXorStringDecoder.toChars(encodedData, 0x786493 ^ 7890053, 3572544 ^ 0x368341, 0x6072a7 ^ 6321649);
            flag = s.contains(s1);
            return flag;
        }
        return false;
    }

    public static boolean isEmpty(String s) {
        if (s == null)
            return true;
        if ("".equals(s))
            return true;
        // Unlike IsNotEmpty, whitespace-only text such as " " counts as not empty here.
        if (TextCodec.xorChars(encodedData, 0x4aa0d0 ^ 4890823, 1232272 ^ 0x12cd94, 0x6e06b3 ^ 7211689).equals(s))
            return true;
        else
            return false;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String parseEveryCharNotNull(Object o) {
        if (o == null)
            return "";
        // Both null and the decoded sentinel map to "". Any other object is turned into text
        // through string concatenation.
        if (o.equals(HexXorStringDecoder.toChars(encodedData, 0x3a3c6 ^ 238557, 2035004 ^ 0x1f0d38, 0x6a7cb2 ^ 6977265)))
            return "";
        else
            return "" + o;
    }

    public static String parseEveryCharNotNull(Object o, String s) {
        if (o == null) {
            return s;
        }
        // The caller's default s is returned for null or the sentinel; otherwise s is overwritten
        // with the object's text.
        if (o.equals(StringDecoder.decodeChars(encodedData, 0x3cd940 ^ 3987807, 6637817 ^ 0x6548fd, 0x8d1554 ^ 9247121))) {
            return s;
        } else {
            s = "" + o;
            return s;
        }
    }

    public static String replaceBlank(String s) {
        String s1 = "";
        if (isNotEmpty(s)) {
            // The pattern is compiled on every call, and all of its matches are removed. Null or
            // empty input gives "".
            s1 = Pattern.compile(XorStringCodec.decodeChars(encodedData, 0x8e1e56 ^ 9313909, 8103829 ^ 0x7ba79c, 0x4f394f ^ 5193542)).matcher(s).replaceAll("");
            return s1;
        } else {
            return s1;
        }
    }

    public static String replaceBrBlank(String s) {
        String s1 = "";
        if (isNotEmpty(s)) {
            // Works like replaceBlank but uses a different decoded pattern from the table.
            s1 = Pattern.compile(StringDecryptor.decodeShorts(encodedData, 0x3a51d5 ^ 3822073, 1347350 ^ 0x148f13, 0x55ef06 ^ 5629449)).matcher(s).replaceAll("");
            return s1;
        } else {
            return s1;
        }
    }
}
