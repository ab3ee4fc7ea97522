/*
 * Serializable set of public fields for one item: bounds, size, font size, identifiers, local and
 * display paths and two color strings, plus a selection flag that starts false.
 */
package company.szkj.watermark.ui.imageframe;

import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.StringDecoder;

import java.io.Serializable;

public class DiyAttrBean implements Serializable {

	private static final long serialVersionUID = -114425485072630639L;

	public boolean isSelected = false;

	public int left;//初始值:0
	public int top;//初始值:0
	public int right;//初始值:0
	public int bottom;//初始值:0
	public int width;  //初始值:0
	public int height; //初始值:0

	public int fontSize;//初始值:0
	public String fontSizeContent;
	public String id; //唯一标识
	public String name; //名称

	public String path; //本地路径

	public String showPath;
	public String extendColor;
	public String specialColor;

	public DiyAttrBean() {
		// A seed of zero or more leads through case 204, printing a Long parsed from a decoded
		// string before falling through to return; a negative seed leaves the loop directly.
		int seed = TextCodec.constant();
		labelA: for (int state = 1616, next = 1616;; state = next) {
			switch ((state ^= 1633)) {
			case 14:
				return;
			case 49:
				if (seed >= 0) {
					next = 1709;
					continue;
				}

				break labelA;
			case 204: {
				Long value = Long.valueOf(StringDecoder.decode("5bg"));
				System.out.println(value);
			}
			case 239:
				return;
			}
			next = 1678;
		}
	}

}
