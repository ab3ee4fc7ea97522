/*
 * Shows a dialog for choosing the text watermark size with a seek bar and keeps the chosen value
 * in currentSize. The caller registers an OnSelectedPaintSize callback, then calls showDialog,
 * optionally passing a title and a starting size. The seek bar updates the label as it moves, and
 * only the OK button hands currentSize to the callback before closing. The constructor, listeners
 * and methods also print a decoded number when a computed key passes a sign check.
 */
package company.szkj.watermark.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellatec.platform.widget.dailog.BaseDialog;

import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.HexXorStringDecoder;

/**
 * 设置 文字 水印的 大小
 */

public class SurePaintSizeDialog extends BaseDialog {
    /**
     * Seeds the seek bar and is passed to the callback on OK; moving the seek bar keeps it at 1 or
     * more.
     */
    private int currentSize = 16;
    private String title;
    public interface OnSelectedPaintSize{
        void setSize(int size);
    }
    private static final short[] chars = { 2946 };
    public OnSelectedPaintSize onSelectedPaintSize;

    public SurePaintSizeDialog() {
        // Integer.valueOf throws NumberFormatException if the decoded text is not a decimal
        // integer.
        if (StringDecryptor.computeKey() >= 0) {
            System.out.println(Integer.valueOf(StringDecoder.decode("fqqBJRSyg7ScsqMmDtsGTQ")));
        }
    }

    public void setOnSelectedPaintSize(OnSelectedPaintSize onSelectedPaintSize) {
        this.onSelectedPaintSize = onSelectedPaintSize;
    }

    @Override
    public void showDialog(Context context) {
        init(context, 0x7f0c0072);
        final SeekBar seekBar = alertDialog.findViewById(0x7f09019b);
        Button cancel_btn = alertDialog.findViewById(0x7f090081);
        Button ok_btn = alertDialog.findViewById(0x7f0901ad);
        final TextView showTitle = alertDialog.findViewById(0x7f0900bc);
        final TextView contentView = alertDialog.findViewById(0x7f0900bb);
        // An empty or null title leaves the layout's own heading in place.
        if (!TextUtils.isEmpty(title) ){
            showTitle.setText(title);
        }
        contentView.setText(context.getResources().getString(0x7f1100d7) + company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(chars, 0, 1, 0xbb8) +currentSize);
        // Set before the listener is attached, so this initial progress fires no
        // onProgressChanged.
        seekBar.setProgress(currentSize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private static final short[] chars = { 1818 };

            {
                if (company.szkj.watermark.widget.StringDecoder.key() >= 0) {
                    System.out.println(Integer.parseInt(StringDecryptor.decodeString("gRHD7G9SRAUhrlb")));
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentSize = seekBar.getProgress();
                // Progress 0 would mean a zero size, so it is raised to 1; a progress of 20 stays
                // 20.
                if(currentSize <= 1){
                    currentSize = 1;
                }
                contentView.setText(context.getResources().getString(0x7f1100d7) + StringDecoder.decodeChars(chars, 0, 1, 0x720) +currentSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (StringDecoder.computeKey() <= 0) {
                    System.out.println(Integer.valueOf(company.szkj.watermark.base.StringDecoder.decode("7BrBkPm4h3Hq6RE1Nhsk8")));
                }
            }
        });
        // One listener serves both buttons and tells them apart by view identity.
        View.OnClickListener listener = new View.OnClickListener() {
            {
                if (StringDecoder.computeKey() <= 0) {
                    System.out.println(Integer.parseInt(XorStringCodec.decodeHex("kl1vQ2p4o5ijXNIJgL")));
                }
            }

            @Override
            public void onClick(View v) {
                // Cancel closes without calling back; OK reports currentSize first, then closes.
                if (v == cancel_btn){
                    closeLDialog();
                } else if (v== ok_btn){
                    if (onSelectedPaintSize != null){
                        onSelectedPaintSize.setSize(currentSize);
                    }
                    closeLDialog();
                }
                if (HexXorStringDecoder.shiftValue() <= 0) {
                    System.out.println(Double.valueOf(XorStringCodec.decodeHex("V6aM1WBFRDgadaoH")));
                }
            }
        };
        cancel_btn.setOnClickListener(listener);
        ok_btn.setOnClickListener(listener);
        showDialog();
    }

    /**
     * Title and size must be stored before delegating, since showDialog(Context) reads both; a
     * size below 1 is shown unchanged until the bar moves.
     */
    public void showDialog(Context context, String title ,int size){
        this.title = title;
        currentSize = size;
        showDialog(context);
        if (company.szkj.watermark.ui.videoparse.core.StringDecoder.seed() >= 0) {
            System.out.println(Long.parseLong(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("kv")));
        }
    }
}
