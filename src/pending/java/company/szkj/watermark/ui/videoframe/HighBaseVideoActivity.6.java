package company.szkj.watermark.ui.videoframe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vellatec.platform.view.ViewInject;
import company.szkj.watermark.R;
import company.szkj.watermark.dialog.StringDecoder;

/**
 * 编辑视频 添加水印
 */
public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {
	@ViewInject(R.id.rl_close)
	private RelativeLayout rl_close;
	@ViewInject(R.id.tv_finish_video)
	private TextView tv_finish_video;
	@ViewInject(R.id.iv_icon)
	private ImageView iv_icon;
	@ViewInject(R.id.llEditArea)
	private LinearLayout llEditArea;

	private boolean isWatermark;


	private void initUI() {
		// view ids are stored xor-masked
		Object[] codes = new Object[]{2137252266, 2133155735, 2132797413, 2133813354};

		LinearLayout l1 = (LinearLayout) findViewById(((Integer) codes[0]) ^ 0x6ae3a1);
		LinearLayout l2 = (LinearLayout) findViewById(((Integer) codes[2]) ^ 0x16e5ef);
		LinearLayout l3 = (LinearLayout) findViewById(((Integer) codes[1]) ^ 0x2c5d9a);
		LinearLayout l4 = (LinearLayout) findViewById(((Integer) codes[3]) ^ 0x266a6c);
		l1.setOnClickListener(this);
		l2.setOnClickListener(this);
		l3.setOnClickListener(this);
		l4.setOnClickListener(this);
		tv_finish_video.setOnClickListener(this);
		rl_close.setOnClickListener(this);
	}

	private void initWaterMark() {
		Object[] codes = new Object[]{2137188933, 2134698770};


		llEditArea.removeAllViews();
		int linearHeight = (int) getResources().getDimension(((Integer)codes[0])^0x65eadd);
		int imagePadding = (int) getResources().getDimension(((Integer)codes[1])^0x3beb9d);

		// Rows are the ceiling of expressions.length / 4, so 10 expressions give 3 rows and the
		// last row holds only 2 views. An empty array gives no rows.
		int rows = expressions.length / 4;
		if (expressions.length % 4 != 0) {
			rows++;
		}

		for (int row = 0; row < rows; row++) {
			LinearLayout linearLayout = new LinearLayout(mActivity);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int col = 0; col < 4; col++) {
				// Grid cells are numbered row-major. This value is final because the click
				// listener captures it.
				final int expressionId = row * 4 + col;
				// Cells past the end of the array in the final row are left empty instead of being
				// filled with blank views.
				if (expressionId < expressions.length) {
					ImageView expressionView = new ImageView(this);
					expressionView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
					final int resId = expressions[expressionId];
					expressionView.setImageResource(resId);
					// Each cell takes a quarter of contentWidth, so contentWidth must be set
					// before this runs.
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(contentWidth / 4, linearHeight);
					expressionView.setLayoutParams(params);
					expressionView.setOnClickListener(new View.OnClickListener() {
						{
							if (StringDecoder.computeKey() <= 0) {
								int parseInt = Integer.parseInt(StringDecryptor.decodeString("Mxwlo8cd5h6myOv9rv6PsH"));
								System.out.println(parseInt);
							}
						}

						@Override
						public void onClick(View v) {
							Object[] codes = new Object[]{2132616796, 1195580};

							// Picking any expression turns off the watermark state first, so the
							// two modes never apply together.
							isWatermark = false;
							switchWatermark();
							iv_icon.setImageResource(((Integer)codes[0])^0x15263e);
							// The first expression opens the image picker instead of adding its
							// own drawable.
							if (expressionId == 0) {
								pageJumpUtils.selectedImage(mActivity, ((Integer)codes[1])^0x121969);
								return;
							}
							addSimpleImageview(resId);
						}
					});
					linearLayout.addView(expressionView);
				}
			}

			// Each row fills contentWidth and uses the same height as its cells.
			llEditArea.addView(linearLayout,new LinearLayout.LayoutParams(contentWidth, linearHeight));

		}
	}
}
