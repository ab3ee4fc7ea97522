/*
 * BmobObject subclass with public order fields: ids, a description, a day count, a money amount, a
 * payment flag, a status, a nickname and a channel. The constructor runs the XOR state loop seeded
 * by CenterStringDecoder.key() before the field initialisers take effect.
 */
package company.szkj.watermark.model;

import cn.bmob.v3.BmobObject;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.ui.center.CenterStringDecoder;

public class OrderInfo extends BmobObject {

	public OrderInfo() {
		int seed = CenterStringDecoder.key();
		int state = 1616;
		while (true) {
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;

				case 49 :
					// A positive key breaks to state 1678 and returns, and only zero or a negative
					// key reaches the parse in case 204.
					if (seed > 0) {
						break;
					}
					state = 1709;
					continue;

				case 204 :
					// Long.valueOf throws NumberFormatException if the decoded text is not a whole
					// number.
					Long long1 = Long.valueOf(HexXorStringDecoder.decodeHex("kebHhb6chXB9HrjHDklNut"));
					System.out.println(long1);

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
	 * Starts as an empty string rather than null, unlike the other reference fields.
	 */
	public String downloadChannel = "";
}
