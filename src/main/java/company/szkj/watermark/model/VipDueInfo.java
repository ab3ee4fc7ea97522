/*
 * BmobObject subclass with public fields for imei, a close flag, a nickname, a day count, money
 * and a description. Its constructor runs the XOR state loop seeded by
 * HexXorStringDecoder.shiftValue().
 */
package company.szkj.watermark.model;

import cn.bmob.v3.BmobObject;

import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.HexXorStringDecoder;

public class VipDueInfo extends BmobObject {
	private static final long serialVersionUID = 5590545625722535515L;

	public String imei;
	public boolean isCloseVip;
	public String nickName;
	public int buyVipDay;
	public double money;
	public String descript;


	public VipDueInfo() {
		int seed = HexXorStringDecoder.shiftValue();
		int state = 1616;
		while (true) {
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;

				case 49 :
					// Same test as PrePayInfo: a positive value breaks to 1678 and so to return,
					// while zero or below moves to 1709, which is case 204.
					if (seed > 0) {
						break;
					}
					state = 1709;
					continue;

				case 204 :
					// Integer.valueOf throws NumberFormatException if the decoded text is not an
					// int.
					Integer integer1 = Integer.valueOf(StringDecryptor.decodeString("CCUxuQRmbi0x"));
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
}
