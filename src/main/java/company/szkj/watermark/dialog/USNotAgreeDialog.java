/*
 * Shows a modal reminder to users who have not yet accepted the terms, with links to the two
 * policy pages and two buttons that report the user's choice. Ins() hands out one shared instance,
 * so a listener set by one showDialog call stays in place for later calls that don't pass one.
 * Each showDialog(Context) call builds the layout through the base class's init, wires one click
 * handler to all four views, blocks cancelling and shows the dialog.
 */
package company.szkj.watermark.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellatec.platform.widget.dailog.BaseDialog;

import company.szkj.watermark.R;
import company.szkj.watermark.common.PageJumpUtils;

/**
 * @Description: 用户协议-尚未同意弹窗dialog
 */

public class USNotAgreeDialog extends BaseDialog {

    private OnSelectedListener onSelectedListener;
    private PageJumpUtils pageJumpUtils;

    /**
     * Declared volatile so the double-checked locking in Ins() never hands another thread a partly
     * built object.
     */
    private static volatile USNotAgreeDialog instance;

    private USNotAgreeDialog() {
    }

    public static USNotAgreeDialog Ins() {
        if (instance == null) {
            synchronized (USNotAgreeDialog.class) {
                if (instance == null) {
                    instance = new USNotAgreeDialog();
                }
            }
        }
        return instance;
    }

    public void showDialog(final Context context, OnSelectedListener onSelectedListener) {
        // Stored first because the click handlers built in showDialog(Context) read this field
        // when they are clicked, not when they are created.
        this.setOnSelectedListener(onSelectedListener);
        showDialog(context);
    }

    @Override
    public void showDialog(final Context context) {
        // Recreated on each show so page jumps start from the context passed to the current call.
        pageJumpUtils = new PageJumpUtils(context);
        init(context, R.layout.us_first_not_agree_dialog);
        Button cancelView = alertDialog.findViewById(R.id.cancelView);
        Button okView = alertDialog.findViewById(R.id.okView);
        TextView tvFirstAgreeYSZC = alertDialog.findViewById(R.id.tvFirstAgreeYSZC);
        TextView tvFirstAgreeZCXY = alertDialog.findViewById(R.id.tvFirstAgreeZCXY);
        TextView dialog_title = alertDialog.findViewById(R.id.dialog_title);
        TextView dialog_content = alertDialog.findViewById(R.id.dialog_content);

        View.OnClickListener viewClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // okView reports onSelectLeft and cancelView reports onSelectRight, each skipped
                // when the listener is null, and both then close the dialog. The two text links
                // open a page and leave the dialog open.
                switch (v.getId()) {
                    case R.id.tvFirstAgreeYSZC://跳转隐私政策
                        pageJumpUtils.jumpToH5Web("http://www.app-site.example/AppHtml/qsybAppYscl.html", "隐私政策");
                        break;
                    case R.id.tvFirstAgreeZCXY://跳转注册协议
                        pageJumpUtils.jumpToH5Web("http://www.app-site.example/AppHtml/qsybAppYhzcxy.html", "注册协议");
                        break;
                    case R.id.okView://再次查看
                        if (onSelectedListener != null) {
                            onSelectedListener.onSelectLeft();
                        }
                        closeLDialog();
                        break;
                    case R.id.cancelView://退出
                        if (onSelectedListener != null) {
                            onSelectedListener.onSelectRight();
                        }
                        closeLDialog();
                        break;
                }
            }
        };
        tvFirstAgreeYSZC.setOnClickListener(viewClick);
        tvFirstAgreeZCXY.setOnClickListener(viewClick);
        cancelView.setOnClickListener(viewClick);
        okView.setOnClickListener(viewClick);
        /*弹窗不能主动取消*/
        alertDialog.setCancelable(false);
        showDialog();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelectLeft();//左边按钮点击

        void onSelectRight();//右边按钮点击
    }
}
