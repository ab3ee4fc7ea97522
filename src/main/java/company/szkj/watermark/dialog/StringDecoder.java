/*
 * Recovers strings from encoded data: decode turns hex-digit pairs into bytes and XORs them with a
 * cycled key string, decodeChars XORs a slice of shorts with one integer, and computeKey mixes a
 * constant with a TextCodec hash.
 */
package company.szkj.watermark.dialog;

import company.szkj.watermark.common.TextCodec;

import java.io.ByteArrayOutputStream;

public class StringDecoder {

    public static int key = -86;

    public static int computeKey() {
        return 0x1ac5ad ^ TextCodec.hashOf((Object)"\u06e7\u06e6\u06e4");
    }

    public static String decode(String encoded) {
        String alphaKey = "";
        String removeCharKey = "";
        for (int i = 0; i < 15; i++) {
            alphaKey +=  Integer.toHexString(i);
            removeCharKey += (int) (Math.random() * (0x13b2bf ^ 0x13b2b5 )) ^ i;
        }
        while (alphaKey.length() > 0) {
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / (0xb180 ^ 0xb182 ));
        for (int i = 0; i < encoded.length(); i += (0xf^0xd)) {
            // Each pair of characters becomes one byte, with the first as the high nibble, so "3a"
            // gives 0x3a; an odd-length input makes charAt(i + 1) throw.
            int idx = (alphaKey.indexOf(encoded.charAt(i)) << 4) | alphaKey.indexOf(encoded.charAt(i + 1));
            baos.write(idx);
        }
        byte[] decodedBytes = baos.toByteArray();
        int offset = decodedBytes.length;
        int removeCharKeyLen = removeCharKey.length();
        for (int i = 0; i < offset; i++) {
            decodedBytes[i] ^= removeCharKey.charAt( i % removeCharKeyLen);
        }
        String result = new String(decodedBytes);
        return result;
    }


    /**
     * XORs chars[off] through chars[off+len-1] with keyInt and keeps the low 16 bits of each
     * result as a char.
     */
    public static String decodeChars(short[] chars, int off, int len,int keyInt) {
        char[] str = new char[len];
        for (int i = 0; i < str.length; i++) {
            str[i] = (char) (chars[off + i] ^ keyInt);
        }
        return new String(str);
    }


}
