// Stand-in for com.lxj.xpopup.XPopup (XPopup library): a confirm popup, shown as a plain AlertDialog.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** A dialog with the title and content; OK runs the listener, Cancel just closes it. */
        public AlertDialog asConfirm(String title, String content, final OnConfirmListener listener) {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton("确定", (dialog, which) -> listener.onConfirm())
                    .setNegativeButton("取消", null)
                    .create();
        }
    }
}
