/*
 * Plain serializable record of one item's edges, size, font size, paths, colours and identity,
 * with every field public.
 */
package company.szkj.watermark.imageframe;

import java.io.Serializable;

public class DiyAttrBean implements Serializable {

	private static final long serialVersionUID = -114425485072630639L;
	public int left;
	public int right;
	public int width;
	public int height;
	public int top;
	public int bottom;
	public int fontSize;
	public String fontSizeContent;
	public String path;
	public String showPath;
	public String extendColor;
	public String specialColor;
	public boolean isSelected;
	public String id;
	public String name;
	
	/**
	 * isSelected would already default to false, so this assignment only makes the start state
	 * explicit.
	 */
	public DiyAttrBean() {
		isSelected = false;
	}
}
