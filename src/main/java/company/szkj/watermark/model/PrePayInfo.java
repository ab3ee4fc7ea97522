/*
 * BmobObject subclass with the same public fields as OrderInfo. Its constructor runs the XOR state
 * loop seeded by HexXorStringDecoder.shiftValue().
 */
package company.szkj.watermark.model;

import cn.bmob.v3.BmobObject;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.common.TextCodec;

public class PrePayInfo extends BmobObject {

	public PrePayInfo() {
		int seed = HexXorStringDecoder.shiftValue();
		int state = 1616;
		while (true) {
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;

				case 49 :
					// A positive shift value returns at once through case 239; zero or a negative
					// value parses and prints an int first.
					if (seed > 0) {
						break;
					}
					state = 1709;
					continue;

				case 204 :
					// parseInt throws NumberFormatException if the decoded text is not an int.
					int integer1 = Integer.parseInt(TextCodec.decode("ZiixcniREn"));
					System.out.println(integer1);

				case 239 :
					return;

				default :
					state = next;
					continue;
			}
			state = 1678;
		}
	}

	public String oderId;

	public String imei;

	public String descript;

	public int buyVipDay;

	public double money;

	public boolean isZfb;

	public String orderStatus;

	public String nickName;

	/**
	 * Defaults to an empty string, so it is never null unless it is assigned.
	 */
	public String downloadChannel = "";
}
