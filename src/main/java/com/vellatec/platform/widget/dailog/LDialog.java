/*
 * Static helper that shows at most one message dialog at a time from a single layout. Every
 * overload funnels into the ten-argument openMessageDialog. That method closes the previous
 * dialog, builds a new one, and shows title, body or input box, image and cancel button depending
 * on which arguments are non-empty, positive or true. The shared alertDialog field is cleared by
 * closeLDialog and by the dismiss listener. A caller's click listener replaces the default, which
 * passes input text to OnInputListener and closes the dialog.
 */
package com.vellatec.platform.widget.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatec.platform.R;

/***
 * 本地提示信息对话框
 */
public class LDialog {
	public static Dialog alertDialog;
	/**
	 * Dismissing also fires the dialog's dismiss listener, which calls setDissmiss on any input
	 * listener.
	 */
	public static void closeLDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * msg fills the title slot and the body stays empty and hidden; a resourceId above zero shows
	 * the image.
	 */
	public static void openImageDialog(boolean isCanCancel,String msg,int resourceId,Activity mActivity) {

		openMessageDialog(isCanCancel, null, null, msg, null, null, false, null, resourceId, mActivity);
	}

	public static void openImageDialog(String msg,int resourceId,Activity mActivity) {



		openMessageDialog(true, null, null, msg, null, null, false, null, resourceId, mActivity);
	}
	
	
	/***
	 * @param msg
	 */
	public static void openMessageDialog(String msg,Activity mActivity) {
		// No cancel button; the OK button gets the default listener, which just closes the dialog.
		openMessageDialog(true, null, null, null, msg, null, false, null, 0, mActivity);
	}


	/***
	 * @param msg
	 * 如果只是提示框 就默认或只 false
	 */

	public static void openMessageDialog(String msg, boolean isHasCancel,Activity mActivity) {


		openMessageDialog(true, null, null, null, msg, null, isHasCancel, null, 0, mActivity);
	}



	/***
	 * @param msg
	 */
	public static void openMessageDialog(String msg, View.OnClickListener onKeyListener,Activity mActivity) {
		// The caller's listener is put on both OK and cancel, so it must tell the two views apart
		// and close the dialog itself.
		openMessageDialog(true, null, null, null, msg, onKeyListener, true, null, 0, mActivity);
	}

	/***
	 * @param title
	 */
	public static void openMessageDialog(String title, String msg, View.OnClickListener onKeyListener,Activity mActivity) {
		openMessageDialog(true, null, null, title, msg, onKeyListener, true, null, 0, mActivity);
	}

	/***
	 * @param msg
	 */

	public static void openMessageDialog(String okName, String cancelName, String title,
			String msg, View.OnClickListener onKeyListener,Activity mActivity) {
		openMessageDialog(true, okName, cancelName, title, msg, onKeyListener, true, null, 0, mActivity);
	}

	/***
	 * @param msg
	 * @param onKeyListener
	 */
	public static void openMessageDialogNotDismiss(String msg,
			View.OnClickListener onKeyListener,Activity mActivity) {

		// Back and outside touches don't close it and cancel is hidden, so it closes only when the
		// caller's listener or other code closes it.
		openMessageDialog(false, null, null, null, msg, onKeyListener, false, null, 0, mActivity);
	}

 	 public static void openMessageDialog(boolean isCancelable,
			String okName, String title, String msg,
			View.OnClickListener onKeyListener,Activity mActivity) {
		openMessageDialog(isCancelable, okName, null, title, msg, onKeyListener, false, null, 0, mActivity);
	}


	/***
	 * @param isCancelable
	 * @param okName
	 * @param title
	 * @param msg
	 */
	public static void openMessageDialog(boolean isCancelable,
			String okName, String cancelName,
			String title, String msg,
			View.OnClickListener onKeyListener, boolean isHasCancel,
			final OnInputListener inputListener, int resourceId,Activity mActivity) {
		// A destroyed activity has no window to show the dialog in, so nothing is built.
		if (mActivity.isDestroyed()) {
			return;
		}
		// Any open dialog is closed first, so one dialog is shown at a time.
		closeLDialog();
		View view = View.inflate(mActivity, R.layout.dialog_layout, null);
		alertDialog = new Dialog(mActivity, R.style.common_dialog);
		alertDialog.setCancelable(isCancelable);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置背景色
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		alertDialog.getWindow().setContentView(view);
		alertDialog.getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		// Dismiss by any route, including back or outside touch, lets the dialog go and reports
		// setDissmiss to the input listener.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// The identity check stops a late callback from an earlier dialog from clearing a
				// newer one stored in the field.
				if (alertDialog == dialog) {
					alertDialog = null;
				}
				if (inputListener != null) {
					inputListener.setDissmiss();
				}
			}
		});

		// Lookups go through the dialog, which works because the content view was set on its
		// window above.
		final TextView okView = (TextView) alertDialog
				.findViewById(R.id.okView);
		final TextView cancleView = (TextView) alertDialog
				.findViewById(R.id.cancleView);
		TextView tvTitle = (TextView) alertDialog
				.findViewById(R.id.dailog_title);

		final TextView tvContent = (TextView) alertDialog
				.findViewById(R.id.dailog_content);
		final EditText dailog_input_content = (EditText) alertDialog
				.findViewById(R.id.dailog_input_content);
		LinearLayout dialogLayout = (LinearLayout) alertDialog
				.findViewById(R.id.dialogLayout);
		ImageView imageView = (ImageView) alertDialog.findViewById(R.id.dailog_image_view);
		final View.OnClickListener defaultClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == okView) {
					// Reads the input box even when it is hidden; the OK path then closes the
					// dialog, which calls setDissmiss after setDialogContent.
					String content = dailog_input_content.getText().toString();
					if (inputListener != null) {
						inputListener.setDialogContent(content);
					}
					closeLDialog();
				} else if (v == cancleView) {
					if (inputListener != null) {
						// Cancel passes null, so a listener can tell it from an empty submission,
						// which passes "".
						inputListener.setDialogContent(null);
					}
					closeLDialog();
				}

			}
		};
		// A caller listener replaces the default, so the input listener gets no text from OK
		// clicks.
		if (onKeyListener != null) {
			okView.setOnClickListener(onKeyListener);
		} else {
			okView.setOnClickListener(defaultClickListener);
		}

		if (inputListener != null) {
			// 有输入监听时 显示输入框 不显示内容
			tvContent.setVisibility(View.GONE);
			dailog_input_content.setVisibility(View.VISIBLE);
		} else {
			tvContent.setVisibility(View.VISIBLE);
			dailog_input_content.setVisibility(View.GONE);
		}
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		// 为控件设置数据
		if (okName != null && !okName.equals("")) {
			okView.setText(okName);
		}
		if (cancelName != null && !cancelName.equals("")) {
			cancleView.setText(cancelName);
		}
		if (title != null && !title.equals("")) {
			tvTitle.setText(title);
		}
		// This runs after the input-box branch and decides the body's final visibility: a
		// non-empty msg shows the body even alongside the input box.
		if (msg != null && !msg.equals("")) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(msg);
		} else {
			tvContent.setVisibility(View.GONE);
		}
		// Zero or a negative id hides the image.
		if(resourceId > 0) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(resourceId);
		} else {
			imageView.setVisibility(View.GONE);
		}
		if (isHasCancel) {
			cancleView.setVisibility(View.VISIBLE);
			if (onKeyListener != null) {
				cancleView.setOnClickListener(onKeyListener);
			} else {
				cancleView.setOnClickListener(defaultClickListener);
			}
		} else {
			cancleView.setVisibility(View.GONE);
		}

		alertDialog.show();
	}

	/***
	 * @param msg
	 * @param inputListener
	 */
	public static void openInPutMessageDialog(final String msg,
			final OnInputListener inputListener ,Activity mActivity) {

		// msg fills the title slot and the body is null, so only the input box appears under the
		// title.
		openMessageDialog(true, null, null, msg, null, null, false, inputListener, 0,mActivity);
	}

	/**
	 * setDialogContent receives the typed text on OK or null on cancel; setDissmiss runs on every
	 * dismissal.
	 */
	public interface OnInputListener {
		public void setDialogContent(String content);

		public void setDissmiss();
	}
}
