/*
 * BmobObject subclass whose public fields carry version numbers, a URL, boolean switches, an
 * update flag and update text. Its constructor runs the same XOR state loop as the other models,
 * seeded from StringDecryptor.computeKey(), and then returns.
 */
package company.szkj.watermark.model;

import cn.bmob.v3.BmobObject;

import company.szkj.watermark.ui.videoframe.StringDecryptor;

public class ConfigInfo extends BmobObject {
	private static final long serialVersionUID = -2892984537710941424L;
	public int versionCodeNewest;
	public String versionNewestUrl;
	public boolean adIsOpen;
	public boolean enableFirstFree;
	public boolean enableFreeUse;
	public int updateFlag;
	public String updateContent;
	public String version;

	public ConfigInfo() {
		int seed = StringDecryptor.computeKey();
		int state = 1616;
		while (true) {
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;

				case 49 :
					// A negative key breaks out to state 1678 and then returns through case 239; a
					// key of 0 or more takes state 1709, which leads to case 204.
					if (seed < 0) {
						break;
					}
					state = 1709;
					continue;

				case 204 :
					// Double.valueOf throws NumberFormatException on text that is not a number, so
					// this branch can fail construction.
					Double double1 = Double.valueOf(StringDecryptor.decodeString("JgZKWzuX4rGWDAZkJpqzyR"));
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
