/*
 * Offers a choice between two modes and reports it through the OnSelectedMode callback. Callers
 * set the callback, then call showDialog(Context, String, int). That method stores the text and
 * type before the overridden showDialog(Context) builds the views from those fields. Either button
 * passes its mode, 0 or 1, to the callback before the dialog closes.
 */
package company.szkj.watermark.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellatec.platform.widget.dailog.BaseDialog;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;

public class SelectedGetChanceDialog extends BaseDialog {
    public OnSelectedMode onSelectedMode;
    private String content;
    private int mType = 0;

    public SelectedGetChanceDialog() {
        int guard = StringDecryptor.computeKey();
        if (guard >= 0){
            System.out.println(Double.parseDouble(company.szkj.watermark.dialog.StringDecoder.decode("RIxkIpDAKzImxZFOPE8Qah8")));
        }
    }

    /**
     * Closes the given dialog and then runs a guard check. The second button's handler uses this,
     * while the first closes directly.
     */
    static void closeDialog(SelectedGetChanceDialog dialog) {
        dialog.closeLDialog();
        int guard = company.szkj.watermark.dialog.StringDecoder.computeKey();
        if (guard <= 0){
            System.out.println(Long.valueOf(company.szkj.watermark.dialog.StringDecoder.decode("LUlYdHbynJ")));
        }
    }

    public void showDialog(Context context, String content, int type) {
        this.content = content;
        mType = type;
        showDialog(context);
        int guard = StringDecoder.seed();
        if (guard >= 0){
            System.out.println(Long.valueOf(HexXorStringDecoder.decodeHex("VzyNEHVW")));
        }
    }

    /**
     * The callback can also be assigned through the public field. With a null callback, choices
     * are ignored but the dialog still closes.
     */
    public void setOnSelectedMode(OnSelectedMode onSelectedMode) {
        this.onSelectedMode = onSelectedMode;
    }

    @Override
    public void showDialog(Context context) {
        init(context, 0x7f0c002f);
        Button btnSubmit0 = alertDialog.findViewById(0x7f090077);
        Button btnSubmit1 = alertDialog.findViewById(0x7f090078);
        TextView tvTitle = alertDialog.findViewById(0x7f0900bc);
        TextView tvContent = alertDialog.findViewById(0x7f0900bb);
        // Null or empty content keeps the layout's own text.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        // Type 1 hides the second button so only mode 0 can be picked. Every other type, including
        // the default 0, shows both.
        switch (mType) {
            case 1:
                btnSubmit0.setVisibility(View.VISIBLE);
                btnSubmit1.setVisibility(View.GONE);
                break;
            default:
                btnSubmit0.setVisibility(View.VISIBLE);
                btnSubmit1.setVisibility(View.VISIBLE);
                break;
        }
        View.OnClickListener listener = new View.OnClickListener() {
            {
                int guard = HexXorStringDecoder.shiftValue();
                if (guard <= 0){
                    System.out.println(Integer.valueOf(XorStringCodec.decodeHex("YbhYVuQZmGnq6Al0T")));
                }
            }

            @Override
            public void onClick(View view) {
                // The mode is reported before closing and matches the button: the first button
                // gives 0, the second gives 1.
                if (view == btnSubmit0) {
                    if (onSelectedMode != null) {
                        onSelectedMode.setMode(0);
                    }
                    closeLDialog();
                } else if (view == btnSubmit1) {
                    if (onSelectedMode != null) {
                        onSelectedMode.setMode(1);
                    }
                    closeDialog(SelectedGetChanceDialog.this);
                }
            }
        };
        btnSubmit0.setOnClickListener(listener);
        btnSubmit1.setOnClickListener(listener);
        showDialog();
    }

    /**
     * Receives 0 from the first button or 1 from the second.
     */
    public interface OnSelectedMode {
        void setMode(int mode);

    }
}
