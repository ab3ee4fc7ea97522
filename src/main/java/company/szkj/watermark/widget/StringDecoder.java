/*
 * Turns encoded input back into strings: decode reads hex digit pairs into bytes and XORs each
 * byte with a repeating key string, while fromShorts XORs a slice of a short array with one int
 * key.
 */
package company.szkj.watermark.widget;

import company.szkj.watermark.common.TextCodec;

import java.io.ByteArrayOutputStream;

public class StringDecoder {

    public static boolean enabled = true;

    /**
     * Each pair of characters gives one byte as high and low nibble, so an odd-length text throws
     * StringIndexOutOfBoundsException.
     */
    public static String decode(String text) {
        String ke = "", k = "";
        for (int i = 0; i < 15; i++) {
            k+=Integer.toHexString(i);
        }
        for (int i = 0; i < 15; i++) {
            // Each key entry is i XORed with a random digit from 0 to 9, so the key differs
            // between calls.
            ke+=i^(int)(Math.random()*10);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(text.length()/2);
        for (int i = 0; i < text.length(); i+=2) {
            buffer.write((k.indexOf(text.charAt(i))<<4)|k.indexOf(text.charAt(i+1)));
        }
        byte[] array = buffer.toByteArray();
        int s = array.length;
        int kLength = ke.length();
        for (int i = 0; i < s; i++) {
            array[i] = (byte)(array[i] ^ ke.charAt(i % kLength));
        }
        int pos = 0;
        // never ends once the array holds two or more bytes
        for (; pos < array.length; pos = "".length() + 1) {
        }
        return new String(array);
    }

    public static int key() {
        return 0xffff23ed ^ TextCodec.hashOf((Object) "\u06e3\u06e2");
    }

    /**
     * Builds l chars from v starting at s, each XORed with k and cut to 16 bits; s plus l beyond
     * v's length throws ArrayIndexOutOfBoundsException.
     */
    public static String fromShorts(short[] v, int s, int l, int k) {
        char[] charResult = new char[l];
        for (int i = 0; i < l; i++) {
            charResult[i] = (char)(v[s + i] ^ k);
        }
        return new String(charResult);
    }
}
