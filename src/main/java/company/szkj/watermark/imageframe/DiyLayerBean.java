/*
 * Serializable, mutable state of one editable layer, covering transform, size, edges, movement
 * limits and text or image content, all held as public fields.
 */
package company.szkj.watermark.imageframe;

import java.io.Serializable;

public class DiyLayerBean implements Serializable {

	/**
	 * Uses the same serialVersionUID value as DiyAttrBean; the two classes are still serialized
	 * separately under their own class names.
	 */
	private static final long serialVersionUID = -114425485072630639L;
	
	// controller attr
	public float scale;//该布局缩放比例
	public float degree;//该布局旋转角度
	public float centerPointX;//布局中心点X
	public float centerPointY;//布局中心点Y
	public float x;//布局在FrameLayout中的X
	public float y;//布局在FrameLayout中的Y
	public int width;
	public int height;
	public int editMode;//根据editMode选择下面的item

	// 移动的最大范围
	public int topLimit;
	public int leftLimit;
	public int rightLimit;
	public int bottomLimit;

	public int left;
	public int top;
	public int right;
	public int bottom;

	public int editWordFontSize;//字号
	public String editWordColor;//字体颜色
	public String editWordFont;//字体
	public String editWordFontPath;//字体
	public String id;
	public String editImagePath;//填充的图片的本地路径
	public String editImageUrl;//填充的图片的云端url地址
	public boolean isUpdate;//是否更新
	public String editWord;//文字内容
	public int editWordLineLength;//自动换行长度
	public String editWordImagePath;

	/**
	 * scale starts at 1.0 so a new layer draws at natural size, while every other numeric field is
	 * set to zero, strings stay null and isUpdate stays false.
	 */
	public DiyLayerBean() {
		left = 0;
		width = 0;
		leftLimit = 0;
		editMode = 0;
		bottom = 0;
		degree = 0.0F;
		centerPointY = 0.0F;
		topLimit = 0;
		isUpdate = false;
		right = 0;
		bottomLimit = 0;
		x = 0.0F;
		y = 0.0F;
		scale = 1.0F;
		height = 0;
		rightLimit = 0;
		centerPointX = 0.0F;
		top = 0;
	}
}
