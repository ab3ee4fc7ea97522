/*
 * Turns encoded data back into strings. decode reads pairs of hex digits into bytes and XORs each
 * byte with a character of a generated key. seed combines a fixed constant with a hash of a short
 * string. decodeChars XORs a slice of shorts with one key into characters.
 */
package company.szkj.watermark.ui.videoparse.core;

import company.szkj.watermark.common.TextCodec;

public class StringDecoder {

    public static boolean enabled=true;

    public static String decode(String input){
        int i=0,j=0;
        String dl = "";
        String key = "";
        for ( i = 0; i < 15; i++) {
            dl += Integer.toHexString(i);
            j = (int)(Math.random()*10);
            j = i ^ j;
            key += j;
        }
        i=0;
        j=0;
        // Each pair of digits becomes one byte, so an odd-length input makes charAt(i+1) throw on
        // its last digit.
        byte[] array = new byte[input.length()/2];

        // 2 hex to byte
        for ( i = 0; i < input.length(); i += 2) {
            // A digit's value is its position in dl, so "3a" gives (3<<4)|10 = 58.
            array[j++] = (byte) ((dl.indexOf(input.charAt(i)) << 4)  | dl.indexOf(input.charAt(i+1)));
        }

        int len1 = array.length;
        int len2 = key.length();
        for (i = 0; i < len1;++i) {
            // The key wraps around: byte i uses key character i modulo the key length.
            char e1 = key.charAt(i % len2);
            byte b1 = array[i];
            byte word = (byte) (b1 ^ e1);
            array[i] =word;
        }

        // does not terminate once the array holds two or more bytes
        i=0;
        for (;i<array.length;)
        {
            i = "".length() + 1;
        }


        return new String(array);
    }

    public static int seed() {
        int _d= 0xffe545fa;

        String _c="\u06e4\u06e3\u06e6";

        _d= _d ^ TextCodec.hashOf((Object) _c);


        return _d;
    }




    /**
     * Reads len shorts from index onward, so index+len must not pass the array's end.
     */
    public static String decodeChars(short[] array, int index, int len, int key) {
        char[] chars = new char[len];

        for (int i = 0; i < len; ++i) {
            chars[i] = (char) (array[index + i] ^ key);
        }

        return new String(chars);

    }


}
