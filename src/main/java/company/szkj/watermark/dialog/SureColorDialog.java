/*
 * Shows a dialog of color swatches built from two string-array resources, one of color strings and
 * one of matching names, and reports a chosen color string to an OnSelectedColor listener.
 * showDialog(Context) inflates the layout, rebuilds the swatch grid from scratch and wires the
 * cancel and OK buttons. The two-argument overload stores a title first and then delegates.
 * currentPosition is shared between swatch taps and the OK button.
 */
package company.szkj.watermark.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatec.platform.widget.dailog.BaseDialog;

import company.szkj.watermark.R;

import java.util.ArrayList;

public class SureColorDialog extends BaseDialog {

    /**
     * Index into seven_color that OK reports; it starts at 0 and only a swatch tap changes it, so
     * a reused instance keeps the last tapped index.
     */
    private int currentPosition;

    private String[] seven_color;
    private String[] seven_color_name;
    private String title;
    /**
     * Holds every cell created, hidden padding cells included, so for i below the color count cell
     * i shows seven_color[i].
     */
    private ArrayList<TextView> viewCache = new ArrayList<>();
    public OnSelectedColor onSelectedColor;

    public void setOnSelectedColor(OnSelectedColor onSelectedColor) {
        this.onSelectedColor = onSelectedColor;
    }

    @Override
    public void showDialog(Context context) {
        init(context, R.layout.bullder_seven_color_confirm);
        LinearLayout root = alertDialog.findViewById(R.id.ll_root_view);
        Button cancelView = alertDialog.findViewById(R.id.tv_cancel);
        Button okView = alertDialog.findViewById(R.id.tv_ok);
        TextView textView = alertDialog.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title))
            textView.setText(title);

        seven_color = context.getResources().getStringArray(R.array.seven_color);
        // Names are read with the same index as colors, so this array needs at least as many
        // entries as seven_color.
        seven_color_name = context.getResources().getStringArray(R.array.seven_color_name);
        if (seven_color != null && seven_color.length > 0) {
            int count = 0;
            // Clearing both the root and the cache makes repeated showDialog calls rebuild the
            // grid instead of appending to it.
            root.removeAllViews();
            viewCache.clear();
            int len = seven_color.length;
            // Colors are laid out in rows of five cells
            int rows = len / 5;
            // For example, 7 colors give rows 1 and add 1, so two rows and 10 cells are built, and
            // cells 7 to 9 end up hidden.
            int add = 0;
            if (len % 5 != 0)
                add = 1;

            for (; count < rows + add; count++) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                for (int j = 0; j < 5; j++) {
                    TextView view = new TextView(context);
                    layout.addView(view);
                    viewCache.add(view);
                }
                root.addView(layout);
            }
            for (int i = 0; i < viewCache.size(); i++) {
                TextView cell = viewCache.get(i);
                int width = context.getResources().getDimensionPixelSize(R.dimen.px_86);
                int margin = context.getResources().getDimensionPixelSize(R.dimen.px_20);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                // Every cell gets a top, right and bottom margin but no left margin.
                lp.setMargins(0, margin, margin, margin);
                cell.setLayoutParams(lp);
                // Cells past the last color fill up the final row but stay hidden
                if (i >= len) {
                    cell.setVisibility(View.INVISIBLE);
                    continue;
                }
                // Color.parseColor throws IllegalArgumentException if an entry is not a color
                // string it accepts.
                cell.setBackgroundColor(Color.parseColor(seven_color[i]));
                cell.setText(seven_color_name[i]);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                cell.setTextColor(context.getResources().getColor(R.color.black_1));
                // A final copy of i is needed so each listener remembers its own swatch index.
                final int position = i;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        if (onSelectedColor != null)
                            onSelectedColor.setColor(seven_color[currentPosition]);
                        // A swatch tap sets currentPosition, reports that color and closes the
                        // dialog at once, without waiting for OK.
                        closeLDialog();
                    }
                });
            }
        }
        // One listener serves both buttons and tells them apart by view identity.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == cancelView) {
                    closeLDialog();
                    return;
                } else if (v == okView) {
                    if (onSelectedColor != null) {
                        // With no swatch tapped, this reports seven_color[0].
                        onSelectedColor.setColor(seven_color[currentPosition]);
                    }
                    closeLDialog();
                }
            }
        };
        cancelView.setOnClickListener(onClickListener);
        okView.setOnClickListener(onClickListener);
        showDialog();
    }

    public void showDialog(Context context, String title) {
        // The title stays in the field, so later calls to showDialog(Context) keep showing it; a
        // null or empty title leaves the layout's own text.
        this.title = title;
        showDialog(context);
    }

    public interface OnSelectedColor {
        void setColor(String color);
    }
}
