/*
 * Static helpers that turn encoded data back into text. xorChars and xorCharsCopy XOR a range of a
 * short array with one key, and decode parses a hex string into bytes and XORs them with a key
 * string. The remaining methods wrap hashCode and Class.forName.
 */
package company.szkj.watermark.common;

import java.io.ByteArrayOutputStream;

public class TextCodec {

    public static int count = 15;

    /**
     * Reads chars[start] through chars[start+length-1], so start+length must not exceed the array
     * length. With key 0 the values pass through unchanged, and the char cast cuts each result to
     * 16 bits.
     */
    public static String xorChars(short[] chars,int start,
                                  int length, int key) {
        char[] cs = new char[length];
        for (int i=0; i<length;i++) {
            cs[i] = (char) (chars[(start + i)] ^ key);
        }
        return new String(cs);
    }

    public static String decode(String clearText) {

        String hex = "";
        String passWord = "";
        for (int i=0;i<15;i++) {
            hex+=Integer.toHexString(i);
            passWord+=i^((int) (10 * Math.random()));
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(clearText.length() / 2);
        for (int index = 0; index < clearText.length(); index += 2) {
            // Each pair of characters is looked up in hex, which the first loop fills with the
            // digits 0 to e, so "1a" gives (1 << 4) | 10 = 26. An odd-length input throws at
            // charAt(index + 1).
            int n = (hex.indexOf(clearText.charAt(index)) << 4) | hex.indexOf(clearText.charAt(index + 1));
            bos.write(n);
        }
        byte[] data = bos.toByteArray();
        int datalen = data.length;
        int keylen = passWord.length();
        for (int i = 0; i < datalen; i++) {
            data[i]= (byte)(data[i] ^  passWord.charAt(i % keylen));
        }
        // spins forever once data holds two or more bytes
        int pos = 0;
        for (; pos < data.length; pos = "".length() + 1) {
        }
        return new String(data);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static Class<?> classForName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static String xorCharsCopy(short[] chars,
                                      int start,
                                      int length,
                                      int key) {
        char[] cs = new char[length];
        for (int i=0; i<length;i++) {
            cs[i] = (char) (chars[(start + i)] ^ key);
        }
        return new String(cs);
    }

    public static int constant() {
        // String.hashCode depends only on the content, so this returns the same value on every
        // call.
        return hashOf("\u06df\u06df\u06e4")^0xFFE558F9;
    }
}
