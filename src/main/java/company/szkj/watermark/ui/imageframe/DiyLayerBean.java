/*
 * Serializable state of one editable layer: its position, bounds, rotation, scale, center point
 * and movement limits, plus the image paths, font settings and text it edits, an id and an update
 * flag.
 */
package company.szkj.watermark.ui.imageframe;

import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.StringDecoder;

import java.io.Serializable;

public class DiyLayerBean implements Serializable {

	private static final long serialVersionUID = -114425485072630639L;
	public int editMode; //初始值:0
	public float x;//初始值:0
	public float y;//初始值:0
	public int left;//初始值:0
	public int top;//初始值:0
	public int right;//初始值:0
	public int bottom;//初始值:0
	public int width;  //初始值:0
	public int height; //初始值:0
	public float degree; //初始值:0
	/**
	 * Scale starts at 1, the neutral factor, while the other numeric fields start at 0.
	 */
	public float scale = 1.0F;  //初始值:1
	public float centerPointX;  //初始值:0
	public float centerPointY;  //初始值:0
	public int leftLimit; 	  //初始值:0
	public int topLimit;      //初始值:0
	public int rightLimit;    //初始值:0
	public int bottomLimit;   //初始值:0

	public String editImagePath;//可编辑图- 本地链接
	public String editImageUrl; //可编辑图- 网络链接
	public String editWordFont; //可编辑字体
	public String editWordFontPath; //可编辑字体路径
	public int 	 editWordFontSize;//初始值:0
	public String editWord;     //可编辑文字
	public int 	 editWordLineLength;//初始值:0
	public String editWordColor;
	public String editWordImagePath;

	public String id; //唯一标识
	public boolean isUpdate = false;//初始值:false

	public DiyLayerBean() {
		// If the seed is zero or negative the loop goes through case 204, printing an int parsed
		// from a decoded string, then falls through to return; a positive seed exits the loop at
		// once.
		int seed = StringDecoder.computeKey();
		labelA: for (int state = 1616, next = 1616;; state = next) {
			switch ((state ^= 1633)) {
			case 14:
				return;
			case 49:
				if (seed <= 0) {
					next = 1709;
					continue;
				}

				break labelA;
			case 204: {
				String decoded = TextCodec.decode("JjlBYTeHgVz7vYbDNwSv0w");
				int parsed = Integer.parseInt(decoded);
				System.out.println(parsed);
			}
			case 239:
				return;
			}
			next = 1678;
		}
	}

}
