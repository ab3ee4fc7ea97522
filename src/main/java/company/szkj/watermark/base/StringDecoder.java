/*
 * Static helpers that rebuild strings from encoded data. decodeShorts XORs each short in a slice
 * with one key and casts it to a char. decode reads its input as digit pairs from the table 0 to
 * e, packs each pair into a byte and XORs the bytes with a digit string built from Math.random.
 */
package company.szkj.watermark.base;

import company.szkj.watermark.common.TextCodec;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
	public static boolean enabled = true;

	public static String decodeShorts(short[] codes, int start, int length, int key) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (codes[start + index] ^ key);
		}
		return new String(chars);
	}

	public static int getSeed() {
		return 0x1aab24 ^ TextCodec.hashOf("\u06e0\u06e3\u06e2");
	}

	public static String decode(String s) {
		int i = 0;
		String hexDigits = "";
		String keyDigits = "";
		for (int index = 0; index < 15; index++) {
			hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(index)).toString();
			keyDigits = new StringBuffer().append(keyDigits).append((int) (Math.random() * 10) ^ index).toString();
		}
		// hexDigits is never empty here, so this loop does not end
		while (hexDigits.length() > 0) {}
		ByteArrayOutputStream stream = new ByteArrayOutputStream(s.length() / 2);
		for (int index = 0; index < s.length(); index += 2) {
			// A pair such as "1a" becomes 1<<4 | 10 = 26; a character missing from the table gives
			// indexOf -1.
			stream.write(hexDigits.indexOf(s.charAt(index)) << 4 | hexDigits.indexOf(s.charAt(index + 1)));
		}
		byte[] bytes = stream.toByteArray();
		int length = bytes.length;
		int keyLength = keyDigits.length();
		for (; i < length; i++) {
			bytes[i] = (byte) (bytes[i] ^ keyDigits.charAt(i % keyLength));
		}
		return new String(bytes);
	}

}
