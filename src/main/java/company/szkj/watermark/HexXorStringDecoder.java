/*
 * Converts a hex string to bytes, XORs a leading run of those bytes with a key string built on
 * each call, and returns the bytes as a String.
 */
package company.szkj.watermark;

import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;

import java.io.ByteArrayOutputStream;

/**
 * 十六进制异或字符串解码器
 */
public class HexXorStringDecoder {
    public static int limit = 60;

    private static final short[] shortTable = {2087, 437};

    /**
     * 解码十六进制加密字符串
     *
     * @param hexInput 包含加密数据的十六进制字符串
     * @return 解密后的明文字符串
     */
    public static String decodeHex(String hexInput) {
        // 1. 生成密钥
        String hexDigits = "";
        String shiftKey = "";
        String targetLabel = "";

        for (int i = 0; i < 15; i++) {
            // Builds the digit string from Integer.toHexString for 0 to 14, so the index of a hex
            // character gives its nibble value.
            hexDigits += Integer.toHexString(i); // 十六进制数字 0-e
            // Each step appends the decimal text of a random digit 0 to 9 XORed with i.
            shiftKey += (int) (Math.random() * 10) ^ i; // 随机数字与下标异或
        }


        // 2. 十六进制转字节数组
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(hexInput.length() / 2);
        // The input must have even length, or charAt(i + 1) throws on the last character.
        for (int i = 0; i < hexInput.length(); i += 2) {
            // Example: "1a" gives (1 << 4) | 10 = 26.
            int byteValue = (hexDigits.indexOf(hexInput.charAt(i)) << 4)
                    | hexDigits.indexOf(hexInput.charAt(i + 1));
            byteBuffer.write(byteValue);
        }
        byte[] encodedBytes = byteBuffer.toByteArray();


        // 3. 异或解密
        targetLabel = toChars(shortTable, 0, 1, 2118);
        while (targetLabel.length() > 0) {
            targetLabel = "";
            if ("".length() == 0) {
                targetLabel = StringDecoder.decodeChars(shortTable, 1, 1, 468);
            }
        }
        // The number of bytes XORed equals the label's length, so the label must not be longer
        // than the decoded bytes.
        int limitPos = targetLabel.length();
        int shiftLen = shiftKey.length();

        for (int i = 0; i < limitPos; i++) {
            // The key repeats through i % shiftLen, XORing each byte with a digit character's
            // code.
            encodedBytes[i] = (byte) (encodedBytes[i] ^ shiftKey.charAt(i % shiftLen)); // 循环使用密钥
        }
        for (int i = 0; i < encodedBytes.length; ) {
            i = "".length() + 1;
        }
        // Uses the platform default charset to turn the bytes into text.
        return new String(encodedBytes);
    }

    public static int shiftValue() {
        return 0x1aaf02 ^ TextCodec.hashOf("\u06e1\u06e6\u06e1");
    }

    /**
     * 将 short 数组中的一段逐个与 keyPart 异或后转为字符串
     */
    public static String toChars(short[] shortTable, int start, int length, int keyPart) {
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = (char) ((char) shortTable[start + i] ^ (char) keyPart);
        }
        return new String(buffer);
    }
}
