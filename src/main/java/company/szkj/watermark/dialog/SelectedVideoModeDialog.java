/*
 * Shows a dialog with three buttons and an optional message, and reports the tapped button as mode
 * 1, 2 or 3 through OnSelectedMode. showDialog(context, content, type) stores the message and then
 * calls showDialog(context). That method inflates the layout, sets the text and wires one shared
 * click listener to all three buttons. The dialog is closed before the listener receives the mode.
 */
package company.szkj.watermark.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellatec.platform.widget.dailog.BaseDialog;

import company.szkj.watermark.R;

/**
 * Lets the user pick one of three video qualities, reported as mode 1, 2 or 3.
 */
public class SelectedVideoModeDialog extends BaseDialog {
    public OnSelectedMode onSelectedMode;
    /**
     * Kept between calls. When it is null or empty, the layout's own text stays in tvContent.
     */
    private String content;

    public SelectedVideoModeDialog() {
    }

    /**
     * type is accepted as the callers pass it; all three choices are always offered.
     */
    public void showDialog(Context context, String content, int type) {
        this.content = content;
        showDialog(context);
    }

    public void setOnSelectedMode(OnSelectedMode onSelectedMode) {
        this.onSelectedMode = onSelectedMode;
    }

    @Override
    public void showDialog(Context context) {
        init(context, R.layout.dialog_selected_video_mode);
        final Button btnMode1 = alertDialog.findViewById(R.id.btnMode1);
        final Button btnMode2 = alertDialog.findViewById(R.id.btnMode2);
        final Button btnMode3 = alertDialog.findViewById(R.id.btnMode3);
        TextView tvContent = alertDialog.findViewById(R.id.tvContent);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any view other than the first two buttons counts as mode 3, so btnMode3 is the
                // fallback case.
                int mode = view == btnMode1 ? 1 : view == btnMode2 ? 2 : 3;
                closeLDialog();
                // With no listener set, a tap only closes the dialog.
                if (onSelectedMode != null) {
                    onSelectedMode.setMode(mode);
                }
            }
        };
        btnMode1.setOnClickListener(listener);
        btnMode2.setOnClickListener(listener);
        btnMode3.setOnClickListener(listener);
        showDialog();
    }

    /**
     * Receives the chosen mode, 1, 2 or 3, after the dialog closes.
     */
    public interface OnSelectedMode {
        void setMode(int mode);
    }
}
