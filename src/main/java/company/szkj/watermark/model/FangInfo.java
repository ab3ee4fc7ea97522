/*
 * BmobObject subclass holding four public strings: content, two URLs and a source. Its constructor
 * runs the XOR state loop seeded from the base package's StringDecoder.getSeed().
 */
package company.szkj.watermark.model;

import cn.bmob.v3.BmobObject;

import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

public class FangInfo extends BmobObject {
	private static final long serialVersionUID = -2892984537710941424L;
	public String content;
	public String imageUrl;
	public String H5Url;
	public String source;

	public FangInfo() {
		int seed = StringDecoder.getSeed();
		int state = 1616;
		while (true) {
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;

				case 49 :
					// Unlike BaseBean and ConfigInfo, the test here is inverted: a positive seed
					// returns at once, while zero or a negative seed reaches case 204.
					if (seed > 0) {
						break;
					}
					state = 1709;
					continue;

				case 204 :
					// parseLong throws NumberFormatException if the decoded text is not a whole
					// number.
					long long1 = Long.parseLong(StringDecryptor.decodeString("vjBK9cZ8eSbf"));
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
}
