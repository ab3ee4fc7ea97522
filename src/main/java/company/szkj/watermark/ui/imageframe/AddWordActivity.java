/*
 * Activity that lets the user type a word, pick its color from a grid of swatches and set a line
 * length with a seek bar, then returns the choice to the screen that launched it.
 * initApplicationData reads an optional starting word from the launching intent.
 * addViewIntoContent inflates the layout, fills colorAttrs from two parallel resource arrays,
 * builds the swatch grid and wires the seek bar. Tapping a swatch changes colorIndex and the
 * selection flags, then rebuilds the whole grid. Confirm packs text, color and wordLength into a
 * DiyLayerBean result; cancel and back finish with RESULT_CANCELED after a short delay.
 */
package company.szkj.watermark.ui.imageframe;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.AttrsUtils;
import com.vellatec.platform.utils.KeyboardUtils;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class AddWordActivity extends ABaseActivity {

    /**
     * Starting text taken from the launching intent; it is put in the edit box only when
     * non-empty.
     */
    protected String word;
    /**
     * Line length returned as editWordLineLength: it starts at 10, the seek bar caps it at 30 and
     * the listener keeps it at 1 or more.
     */
    protected int wordLength = 10;
    @ViewInject(value = R.id.etAddWord)
    private EditText etAddWord;
    @ViewInject(value = R.id.sbLineLength)
    private SeekBar sbLineLength;
    @ViewInject(value = R.id.tvLineLength)
    private TextView tvLineLength;
    @ViewInject(value = R.id.llWordColor)
    private LinearLayout llWordColor;
    @ViewInject(value = R.id.ivAddSure)
    private ImageView ivAddSure;
    @ViewInject(value = R.id.ivAddCancel)
    private ImageView ivAddCancel;


    /**
     * One entry per available color, in the same order as the swatch cells in viewCache, so a cell
     * index is also an index into this list.
     */
    private ArrayList<DiyAttrBean> colorAttrs = new ArrayList<>();
    /**
     * Swatch cells in row-major order; cleared and refilled on every rebuild.
     */
    private ArrayList<View> viewCache = new ArrayList<>();
    /**
     * Index of the chosen color in colorAttrs; it starts at 0, so confirming without tapping a
     * swatch uses the first color.
     */
    private int colorIndex = 0;

    /**
     * Rebuilds the grid from scratch each time: clears all views, adds ceil(size / 6) rows of six
     * cells, then sizes and fills them. For example, 14 colors give 3 rows and 18 cells, of which
     * the last 4 are hidden.
     */
    private void createColorAttrsList() {
        int size = colorAttrs.size();
        float margin = 10;
        int spacing = SizeUtils.dp2px(mActivity, margin);
        llWordColor.removeAllViews();
        llWordColor.setBackgroundColor(resources.getColor(0x7f06015b));//设置颜色卡片背景颜色
        llWordColor.setPadding(spacing, spacing, spacing, spacing);
        viewCache.clear();
        // Cell side is contentWidth minus the container's left and right padding, minus the left
        // and right margin of six cells, divided by 6. For example, contentWidth 1080 and spacing
        // 30 give (1080 - 60 - 360) / 6 = 110.
        int imageViewWH = (contentWidth - spacing * 2 - spacing * 2 * 6) / 6;
        // Integer division rounds down, so a partial last row adds one more row.
        int row = size / 6;
        if (size % 6 != 0) {
            row += 1;
        }
        View childView;
        for (int i = 0; i < row; i++) {
            LinearLayout childLayout = new LinearLayout(mActivity);
            childLayout.setOrientation(LinearLayout.HORIZONTAL);
            childLayout.setGravity(Gravity.CENTER_VERTICAL);
            for (int j = 0; j < 6; j++) {
                // layout of a single color cell
                childView = View.inflate(mActivity, 0x7f0c0069, null);
                childLayout.addView(childView);
                viewCache.add(childView);
            }
            llWordColor.addView(childLayout);
        }
        int cacheSize = viewCache.size();
        for (int i = 0; i < cacheSize; i++) {
            childView = viewCache.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageViewWH, imageViewWH);
            layoutParams.setMargins(spacing, spacing, spacing, spacing);
            childView.setLayoutParams(layoutParams);
            // Extra cells in the last row are made INVISIBLE rather than removed, so they keep
            // their space and the row stays aligned with the rows above.
            if (i < size) {//只显示可用颜色
                DiyAttrBean attrBean = colorAttrs.get(i);
                // Color.parseColor throws IllegalArgumentException for a malformed string, and
                // nothing here catches it.
                int attrColor = Color.parseColor(attrBean.extendColor);//扩展颜色
                int showColor = resources.getColor(0x7f060024);
                LinearLayout colorLayout = childView.findViewById(R.id.fragment_color_attr_pop_child_layout);
                TextView descTv = childView.findViewById(R.id.fragment_color_attr_pop_child_tv);
                boolean isSelect = attrBean.isSelected;
                GradientDrawable gd;
                // A selected cell gets a stroke in showColor around its own fill. Unselected cells
                // use their color for both stroke and fill, so they show no visible border.
                if (isSelect) {
                    gd = getGradientDrawable(showColor, attrColor);
                    descTv.setText("");
                } else {
                    if (i == 0) {
                        gd = getGradientDrawable(attrColor, attrColor);
                        descTv.setText("");
                    } else {
                        gd = getGradientDrawable(attrColor, attrColor);
                        descTv.setText("");
                    }
                }
                colorLayout.setBackgroundDrawable(gd);
                descTv.setBackgroundColor(attrColor);

                // A text color is applied only when specialColor is set.
                if (!TextUtils.isEmpty(attrBean.specialColor)) {
                    descTv.setTextColor(Color.parseColor(attrBean.specialColor));
                }
                // Final copy of i, so each listener remembers the cell it belongs to.
                final int clickIndex = i;
                childView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (CenterStringDecoder.key() <= 0) {
                            Long value = Long.valueOf(XorStringCodec.decodeHex("mV9whIH"));
                            System.out.println(value);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        try {
                            // Clears every selection flag, marks the tapped bean and rebuilds the
                            // grid so the border moves. Each rebuild creates new listeners, this
                            // one included. The edit text is then recolored, and any exception is
                            // printed and ignored.
                            colorIndex = clickIndex;
                            int colorCount = colorAttrs.size();
                            for (int j = 0; j < colorCount; j++) {
                                colorAttrs.get(j).isSelected = false;
                            }
                            attrBean.isSelected = true;
                            createColorAttrsList();
                            etAddWord.setTextColor(Color.parseColor(colorAttrs.get(colorIndex).extendColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {//UI界面消失
                childView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Forwards the stroke and fill colors to pageJumpUtils, together with two fixed arguments of
     * 4.
     */
    private GradientDrawable getGradientDrawable(int strokeColor, int fillColor) {
        return pageJumpUtils.getGradientDrawable(4, 4, strokeColor, fillColor);
    }

    /**
     * Sets the label from the current wordLength before the seek bar is configured, so it matches
     * the bar's first position.
     */
    private void initLineLength() {
        tvLineLength.setText(resources.getString(0x7f11002a, wordLength + ""));
        sbLineLength.setMax(30);
        sbLineLength.setProgress(wordLength);
        sbLineLength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            {
                if (CenterStringDecoder.key() <= 0) {
                    String value = StringDecryptor.decodeString("6CiRyGno");
                    System.out.println(value);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 0 is stored as 1; the bar may still sit at 0, but the label and
                // the result both use 1.
                wordLength = progress;
                if (wordLength < 1) {
                    wordLength = 1;
                }
                tvLineLength.setText(resources.getString(0x7f11002a, "" + wordLength));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void addViewIntoContent() {
        // Inflates the layout first, because the injected views used below come from it.
        addView(0x7f0c0028);
        if (!TextUtils.isEmpty(word)) {
            etAddWord.setText(word);
        }
        // color values and their descriptions
        List<String> colorList = AttrsUtils.getListFormArray(mActivity, 0x7f030001);
        // Parallel arrays: entry i of the description list names color i. If the description array
        // is shorter than the color array, get(i) throws.
        List<String> colorDescList = AttrsUtils.getListFormArray(mActivity, 0x7f030002);
        int colorListSize = colorList.size();
        DiyAttrBean attrBean;
        for (int i = 0; i < colorListSize; i++) {
            attrBean = new DiyAttrBean();
            attrBean.name = colorDescList.get(i);
            attrBean.extendColor = colorList.get(i);
            // Every entry gets the same specialColor value.
            attrBean.specialColor = HexXorStringDecoder.toChars(encodedStrings4, 12, 7, 2249);
            colorAttrs.add(attrBean);
        }
        // Built only after colorAttrs is filled, because the grid size comes from the list size.
        createColorAttrsList();
        initLineLength();
        if (StringDecryptor.computeKey() >= 0) {
            Long value = Long.decode(TextCodec.decode("qhcdMmzMOVmQ"));
            System.out.println(value);
        }
    }

    @Override
    public void initApplicationData() {
        super.initApplicationData();
        Intent intent = getIntent();
        // Null when the launching intent carries no such extra; the edit box then stays empty.
        word = intent.getStringExtra(StringDecryptor.decodeShorts(encodedStrings4, 19, 12, 2005));
    }


    @OnClick(value = {R.id.ivAddSure, R.id.ivAddCancel})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddSure:
                final String addWord = etAddWord.getText().toString();
                // Empty text shows a short message and keeps the screen open.
                if (TextUtils.isEmpty(addWord)) {
                    AlertUtil.showShort(mActivity, resources.getString(0x7f110095));
                    return;
                }
                DiyLayerBean diyLayerBean = new DiyLayerBean();
                diyLayerBean.editWord = addWord;
                // Reads the color through colorIndex rather than the isSelected flags.
                diyLayerBean.editWordColor = colorAttrs.get(colorIndex).extendColor;
                diyLayerBean.editWordLineLength = wordLength;
                // The keyboard is hidden before the result is set and the activity finishes.
                KeyboardUtils.hideSoftInput(mActivity);
                Intent intent = new Intent();
                // The caller receives the DiyLayerBean under this extra key together with
                // RESULT_OK.
                intent.putExtra(CenterStringDecoder.decodeChars(encodedStrings4, 0, 12, 565), diyLayerBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ivAddCancel:
                onBackDo();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then onBackDo, which hides the keyboard and
        // schedules a RESULT_CANCELED finish.
        super.onBackPressed();
        onBackDo();
        if (StringDecryptor.computeKey() >= 0) {
            int value = Integer.parseInt(StringDecoder.decode("YiV18GvZBI5NTU4G9Cr82t"));
            System.out.println(value);
        }
    }

    @Override
    public void onFileSelected(int postion, String path) {

    }

    /**
     * Hides the soft keyboard at once, and sets RESULT_CANCELED and finishes only after a 300 ms
     * delay.
     */
    private void onBackDo() {
        KeyboardUtils.hideSoftInput(mActivity);
        // new Handler() uses the looper of the calling thread, which for these UI callbacks is the
        // main thread, so run() executes there.
        new Handler().postDelayed(new Runnable() {
            {
                if (StringDecryptor.computeKey() >= 0) {
                    Double value = Double.valueOf(StringDecryptor.decodeString("kAUqH"));
                    System.out.println(value);
                }
            }

            @Override
            public void run() {
                setResult(RESULT_CANCELED);
                finish();
                if (XorStringCodec.getMagic() >= 0) {
                    long value = Long.parseLong(StringDecoder.decode("AkEDDzwvPB"));
                    System.out.println(value);
                }
            }
        }, 300);
        if (company.szkj.watermark.ui.videoparse.core.StringDecoder.seed() >= 0) {
            double value = Double.parseDouble(StringDecoder.decode("wuDZO"));
            System.out.println(value);
        }
    }

    private static final short[] encodedStrings4 = {596, 593, 593, 618, 578, 602, 583, 593, 618, 577, 596, 594, 2282, 2191,
            2191, 2191, 2191, 2191, 2191, 1972, 1969, 1969, 1930, 1954, 1978, 1959, 1969, 1930, 1953, 1972, 1970};

    public AddWordActivity() {
        if (company.szkj.watermark.dialog.StringDecoder.computeKey() <= 0) {
            Long value = Long.decode(XorStringCodec.decodeHex("LM54daQxNOLmF"));
            System.out.println(value);
        }
    }
}
