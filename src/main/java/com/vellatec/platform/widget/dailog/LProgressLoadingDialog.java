/*
 * Keeps one static progress dialog. The first initProgressLoadingDialog creates it, shows it with
 * a CubeGrid spinner and sets its text, while later calls only update the text. closeDialog
 * dismisses it and clears all three static references, so the next init builds a fresh dialog.
 */
package com.vellatec.platform.widget.dailog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellatec.platform.R;
import com.vellatec.platform.spinkit.style.CubeGrid;

public class LProgressLoadingDialog {

	private static ProgressBar progress;
	private static TextView message;
	public static ProgressDialog progressDialog;

	/**
	 * 进度对话框 title
	 * 
	 * @param title
	 */
	public static void initProgressLoadingDialog(Activity mActivity, String title) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mActivity, R.style.common_dialog);
			// Shown before setContentView, and the views are looked up only after the content is
			// set.
			progressDialog.show();
			progressDialog.setContentView(R.layout.progress_loading_view);

			progress = (ProgressBar) progressDialog.findViewById(R.id.progress);
			message = (TextView) progressDialog.findViewById(R.id.message);
			progressDialog.setCancelable(false);

			progress.setIndeterminateDrawable(new CubeGrid());
			
			// The first call sets the title even when it is empty, while setText ignores empty
			// text.
			message.setText(title);
		}else{
			setText(title);
		}
	}

	/** 设置进度 */
	public static void setProgress(int progressInt) {

		// Does nothing while no dialog is open.
		if(progress !=null){
			progress.setProgress(progressInt);
		}
	}

	/** 关闭 */
	public static void closeDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			progress = null;
			message= null;
		}
	}

	/** 设置提示文字 */
	public static void setText(String title) {
		if (message !=null&&!TextUtils.isEmpty(title)) {
			message.setText(title);
		}
	}

}
