/*
 * Static helpers: getMagic XORs a fixed constant with TextCodec's hash of a marker string, and
 * decodeChars XORs a short array into text. decodeHex builds a digit table and a key string before
 * reading hex pairs.
 */
package company.szkj.watermark.ui;

import company.szkj.watermark.common.TextCodec;

import java.io.ByteArrayOutputStream;

public class XorStringCodec {
	/**
	 * Public and static, and no method shown here reads or writes it.
	 */
	public static boolean enabled;

	public static int getMagic() {
		String marker = "\u06e8\u06e6\u06e0";
		// Whatever TextCodec.hashOf returns is XORed with 0xffe53649, so the result depends
		// entirely on that hash.
		return 0xffe53649 ^ TextCodec.hashOf((Object) marker);
	}

	/**
	 * Requires offset + len to be at most chars.length; a negative len throws
	 * NegativeArraySizeException.
	 */
	public static String decodeChars(short[] chars, int offset, int len, int key) {
		final char result[] = new char[len];
		for (int s = 0; s < len; s++) {
			// Each short is XORed with the key and cut to a char, for example 0x42 ^ 1 = 0x43,
			// which is 'C'.
			result[s] = (char) (chars[offset + s] ^ key);
		}
		return new String(result);
	}

	public static String decodeHex(String hex) {
		String hexChars = "", keyChars = "";
		// The loop runs 15 times, so the table is "0123456789abcde", and each key entry is a
		// random digit XORed with s, for example 7 ^ 12 = 11, appended as "11".
		for (int s = 0; s < 15; s++) {
			hexChars += Integer.toHexString(s);
			keyChars += (int) (Math.random() * 10) ^ s;
		}
		int length = hex.length() / 2;
		String rest;
		rest = hexChars;
		// never ends, since the table is never emptied
		while (rest.length() > 0) {
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(length);
		for (int s = 0; s < hex.length(); s += 2) {
			int high = rest.indexOf(hex.charAt(s));
			// Reads characters in pairs, so an odd-length input throws
			// StringIndexOutOfBoundsException at charAt(s + 1).
			int low = rest.indexOf(hex.charAt(s + 1));
			// The index of the first character forms the high nibble and the index of the second
			// the low nibble, so "1a" gives (1 << 4) | 10 = 26.
			out.write((high << 4) | low);
		}

		byte bytes[] = out.toByteArray();
		length = bytes.length;
		int len = keyChars.length();
		for (int s = 0; s < length; s++) {
			bytes[s] = (byte) (bytes[s] ^ keyChars.charAt(s % len));
		}
		return new String(bytes);
	}
}
