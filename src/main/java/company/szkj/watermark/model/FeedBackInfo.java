/*
 * BmobObject subclass carrying four public strings: content, contact, phoneNumber and imei. Its
 * constructor runs the XOR state loop seeded by TextCodec.constant() and then returns.
 */
package company.szkj.watermark.model;

import cn.bmob.v3.BmobObject;

import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.widget.StringDecoder;

public class FeedBackInfo extends BmobObject {

	private static final long serialVersionUID = 5590545625722535515L;

	public String content;
	public String contact;
	public String phoneNumber;
	public String imei;

	public FeedBackInfo() {
    	int seed = TextCodec.constant();
    	int state = 1616;
    	while (true) {
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;
	
				case 49 :
					// With a seed of 0 or more the loop goes 49, then 1709 ^ 0x661 = 204; that
					// branch prints the value and falls through into return.
					if (seed < 0) {
						break;
					}
					state = 1709;
					continue;
	
				case 204 :
					// The decoder comes from the widget package, not from common.
					Float float1 = Float.valueOf(StringDecoder.decode("cAp7xtTNlRfBmZP2t5l"));
					System.out.println(float1);
	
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
