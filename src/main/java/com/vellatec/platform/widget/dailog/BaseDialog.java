/*
 * Base for dialogs that share one static Dialog: subclasses implement showDialog(Context) by
 * calling init with a layout, which dismisses any earlier dialog and builds a new untitled,
 * transparent, full-width, centred one, and then showDialog(), which shows it only if it is not
 * already visible.
 */
package com.vellatec.platform.widget.dailog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vellatec.platform.R;

public abstract class BaseDialog {
	
	/**
	 * Static, so all subclasses share one instance and init from one replaces the dialog of
	 * another.
	 */
	protected static Dialog alertDialog;
	
	 public abstract void showDialog(Context mContext);
	 /**
	  * Dismisses but keeps the reference, so a later showDialog() shows the same dialog again.
	  */
	 protected  void closeLDialog() {
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
		}
	 protected  void init(Context mContext, int layout){
			// Inflated with no parent; the window's setLayout below sets the size.
			View view = View.inflate(mContext, layout, null);
			if (alertDialog != null) {
				closeLDialog();
				alertDialog = null;
			}
			alertDialog = new Dialog(mContext, R.style.common_dialog);
			alertDialog.setCancelable(true);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = alertDialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// 设置背景色
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(view);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);

	 }
	 protected  void showDialog() {
		 if (alertDialog != null && !alertDialog.isShowing()) {
				alertDialog.show();
			}
	 }
}
