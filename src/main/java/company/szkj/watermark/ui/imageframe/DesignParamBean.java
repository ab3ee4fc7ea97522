/*
 * Holds a width and height pair, and getFitDesignParam computes the largest size that keeps the
 * source's width-to-height ratio and fits inside a target size. It derives a fitted height from
 * the target width and shrinks both sides by one factor when that height is too large. It then
 * logs the inputs and the result and returns a new bean. The constructor only checks a key from
 * CenterStringDecoder and, when it is zero or negative, prints a number parsed from a decoded
 * string.
 */
package company.szkj.watermark.ui.imageframe;

import com.vellatec.platform.utils.LogUtil;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.io.Serializable;

public class DesignParamBean implements Serializable {

	private static final long serialVersionUID = -114425485072630639L;
	/**
	 * Float sides; getFitDesignParam divides by height, and float division yields Infinity or NaN
	 * on zero rather than throwing.
	 */
	public float width;
	public float height;

	public DesignParamBean() {
		// When seed is zero or negative the switch goes from case 49 to case 204, prints the
		// parsed value and falls through to return; otherwise case 49 leaves the loop at once.
		int seed = CenterStringDecoder.key();
		labelA: for (int state = 1616, next = 1616;; state = next) {
			switch ((state ^= 1633)) {
			case 49:
				if (seed <= 0) {
					next = 1709;
					continue;
				}

				break labelA;
			case 204: {
				double parseDouble = Double.parseDouble(XorStringCodec.decodeHex("j0ZmlNw3AgoZLdG7WS"));
				System.out.println(parseDouble);
			}
			case 239:
				return;
			}
			next = 1678;
		}
	}

	private static final short[] encodedShorts = { 1331, 1331, 1400, 1405, 1404, 1380, 1347, 1394, 1377, 1394, 1406,
			1341, 1380, 1402, 1399, 1383, 1403, 2287, 2287, 2212, 2209, 2208, 2232, 2207, 2222, 2237, 2222, 2210, 2273,
			2215, 2218, 2214, 2216, 2215, 2235, 2837, 2837, 2899, 2900, 2902, 2881, 2912, 2886, 2896, 2917, 2900, 2887,
			2900, 2904, 2843, 2882, 2908, 2897, 2881, 2909, 2079, 2079, 2137, 2142, 2140, 2123, 2154, 2124, 2138, 2159,
			2142, 2125, 2142, 2130, 2065, 2135, 2138, 2134, 2136, 2135, 2123, 2653, 2674, 2671, 2632, 2680, 2682, 2679,
			2686, 1659, 1659, 1599, 1598, 1576, 1586, 1596, 1589, 1547, 1594, 1577, 1594, 1590, 1561, 1598, 1594, 1589,
			1653, 1580, 1586, 1599, 1583, 1587, 337, 337, 277, 276, 258, 280, 278, 287, 289, 272, 259, 272, 284, 307,
			276, 272, 287, 351, 281, 276, 280, 278, 281, 261 };

	public static DesignParamBean getFitDesignParam(DesignParamBean srcDesignParam, DesignParamBean dstDesignParam) {
		Object[] keys = new Object[20];
		keys[0] = new Integer(2284);
		keys[1] = new Integer(243987);
		keys[2] = new Integer(209058);
		keys[3] = new Integer(3552206);
		keys[4] = new Integer(9510716);
		keys[5] = new Integer(9351873);
		keys[6] = new Integer(8060940);
		keys[7] = new Integer(1954201);
		keys[8] = new Integer(3257884);
		keys[9] = new Integer(6093332);
		keys[10] = new Integer(2747646);
		keys[11] = new Integer(849101);
		keys[12] = new Integer(5127691);
		keys[13] = new Integer(1892846);
		keys[14] = new Integer(9415494);
		keys[15] = new Integer(3431332);
		keys[16] = new Integer(577777);
		keys[17] = new Integer(4522100);
		keys[18] = new Integer(7057036);
		keys[19] = new Integer(2627470);
		// srcDesignWHScale is the source width over height, and fitDesignWHScale is the height the
		// target width needs to keep that ratio; for a 100x200 source and a 300-wide target it is
		// 300 / 0.5 = 600.
		float srcDesignWHScale = srcDesignParam.width / srcDesignParam.height;
		float fitDesignWHScale = dstDesignParam.width / srcDesignWHScale;
		float fixWHScale = 1;
		labelA: for (int state = 1616, next = 1616;; state = next) {
			switch ((state ^= 1633)) {
			case 49:
				// With a 400-high target, 600 exceeds it, so case 204 sets fixWHScale to 400 / 600
				// and the result is 200x400; with a 700-high target the loop exits with fixWHScale
				// 1, giving 300x600.
				if (fitDesignWHScale > dstDesignParam.height) {
					next = 1709;
					continue;
				}

				break labelA;
			case 14:
				break labelA;
			case 204:
				// scale down so that the fitted height stays within the target height
				fixWHScale = dstDesignParam.height / fitDesignWHScale;
				// This inner loop runs case 17 then case 54 and exits without changing any value.
				labelB: for (int stateA = 1740, nextA = 1740;; stateA = nextA) {
					switch ((stateA ^= 1757)) {
					case 17:
						nextA = 1771;
						continue;
					case 54:
						break labelB;
					}
					nextA = 1813;
				}
				break labelA;
			case 239:
				fixWHScale = 1;
				break labelA;
			}
			next = 1678;
		}

		// The tag and each message part are decoded from encodedShorts, with every offset argument
		// formed by XORing a constant with one entry of keys.
		String tag = StringDecryptor.decodeShorts(encodedShorts, 0x8fab0a ^ (Integer) keys[14], 0x5cfa1c ^ (Integer) keys[9], 0x33ab9 ^ (Integer) keys[2]);
		LogUtil.e(tag, HexXorStringDecoder.toChars(encodedShorts, 0, 0x4e3e1a ^ (Integer) keys[12], 0x28129d ^ (Integer) keys[19])
				+ srcDesignParam.width + StringDecryptor.decodeShorts(encodedShorts, 0x8fd ^ (Integer) keys[0], 0x911f2e ^ (Integer) keys[4], 0x1ce921 ^ (Integer) keys[13])
				+ srcDesignParam.height + StringDecryptor.decodeShorts(encodedShorts, 0x3b930 ^ (Integer) keys[1], 0xcf4d9 ^ (Integer) keys[11], 0x29e7cb ^ (Integer) keys[10])
				+ dstDesignParam.width + StringDecoder.decodeChars(encodedShorts, 0x8eb2f6 ^ (Integer) keys[5], 0x1dd18c ^ (Integer) keys[7], 0x7b0833 ^ (Integer) keys[6])
				+ dstDesignParam.height);
		// Building a fresh bean runs the constructor's seed check again; both sides use the same
		// fixWHScale, so the source ratio is kept.
		DesignParamBean fitDesignParam = new DesignParamBean();
		fitDesignParam.width = dstDesignParam.width * fixWHScale;
		fitDesignParam.height = fitDesignWHScale * fixWHScale;
		LogUtil.e(tag,
				HexXorStringDecoder.toChars(encodedShorts, 0x345bf0 ^ (Integer) keys[15], 0x8d0e6 ^ (Integer) keys[16], 0x363595 ^ (Integer) keys[3])
						+ fitDesignParam.width + StringDecryptor.decodeShorts(encodedShorts, 0x6baee7 ^ (Integer) keys[18], 0x45006c ^ (Integer) keys[17], 0x31b76d ^ (Integer) keys[8])
						+ fitDesignParam.height);
		return fitDesignParam;
	}

}
