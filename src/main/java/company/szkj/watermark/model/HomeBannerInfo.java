/*
 * BmobObject subclass with four public strings: title, jumpUrl, imageUrl and type. Its constructor
 * runs the XOR state loop seeded by XorStringCodec.getMagic().
 */
package company.szkj.watermark.model;

import cn.bmob.v3.BmobObject;

import company.szkj.watermark.ui.videoparse.core.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;

public class HomeBannerInfo extends BmobObject {
	public String title;

	public String jumpUrl;

	public String imageUrl;

	public String type;

	public HomeBannerInfo() {
		int seed = XorStringCodec.getMagic();
		int state = 1616;
		while (true) {
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;

				case 49 :
					// A negative magic value returns through 1678 ^ 0x661 = 239; any other value
					// parses and prints a double first.
					if (seed < 0) {
						break;
					}
					state = 1709;
					continue;

				case 204 :
					// parseDouble throws NumberFormatException on text that is not a number.
					double double1 = Double.parseDouble(StringDecoder.decode("cGR2VdhVB6fWpK7hs"));
					System.out.println(double1);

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
