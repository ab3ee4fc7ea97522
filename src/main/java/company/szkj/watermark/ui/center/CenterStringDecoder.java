/*
 * Turns encoded data back into strings: decodeChars XORs a slice of a short array with one key,
 * key derives such a key from a string hash, and decode reads hex-style character pairs into bytes
 * and XORs them with a repeating key string.
 */
package company.szkj.watermark.ui.center;

import company.szkj.watermark.common.TextCodec;

import java.io.ByteArrayOutputStream;

public class CenterStringDecoder {

    public static int key() {
        return TextCodec.hashOf((Object) "\u06e5\u06df\u06e8") ^ 0x1abda9;
    }

    public static String decodeChars(short[] data, int start, int length, int k) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (char) (data[start + i] ^ k);
        }
        return new String(result);
    }

    public static int offset = -49;
    public static String decode(String src) {

        String chars = (String) "";
        String xorKey = (String) "";

        for (int i = 0; i < 0 + 15; i++) {
            chars += Integer.toHexString(i);

            int rand = (int) (Math.random() * 10) ^ i;
            xorKey += rand;
        }

        // never ends: the hex alphabet built above is never empty
        while (chars.length() > 0) {
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream(src.length() / 2);
        // Each pair of characters becomes one byte, the first giving the high four bits and the
        // second the low four; an odd-length input makes charAt(i + 1) throw.
        for (int i = 0; i < src.length(); i+=2) {
            int b1 = chars.indexOf(src.charAt(i));
            b1 <<= 4;
            int b2 = chars.indexOf(src.charAt(i + 1));
            os.write(b1 | b2);
        }
        byte[] encrypted = os.toByteArray();

        for (int i = 0, size = encrypted.length, xorSize = xorKey.length(); i < size; i++) {

            // The key string repeats: byte i uses key character i modulo the key length.
            encrypted[i] = (byte) (encrypted[i] ^ xorKey.charAt(i % xorSize));
        }

        String string = new String(encrypted);
        return string;
    }
}
