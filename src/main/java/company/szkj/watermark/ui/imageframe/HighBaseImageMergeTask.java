/*
 * Background task for HighBaseImageActivity that merges the image at the activity's path and then
 * either opens a preview or shows an alert. onStart opens a loading dialog with a decoded message,
 * and onDoInBackground calls owner.mergeImage. onResult closes the dialog and branches on whether
 * the returned path string is empty. The message texts and the intent extra key are decoded from
 * encodedShorts.
 */
package company.szkj.watermark.ui.imageframe;

import android.content.Intent;
import android.text.TextUtils;

import com.vellatec.platform.common.ThreadTask;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.preview.PreviewImageActivity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.ui.XorStringCodec;

class HighBaseImageMergeTask
		extends ThreadTask {
			
			private static final short[] encodedShorts = { 2929, 2933, 2937, 2943, 2941, 2887, 2920, 2937, 2924,
					2928, 24443, 26979, 21058, -31146, 2898, 27022, 21957, 20551, 20598, 22245, 24829, 21523, 28842, 707,
					707, 707 };
			/**
			 * The activity that supplies the path, the merge method, and the context for dialogs
			 * and startActivity.
			 */
			final HighBaseImageActivity owner;

			HighBaseImageMergeTask(final HighBaseImageActivity owner) {
				this.owner = owner;
				// Same seed check as the beans: a seed of zero or more prints a value produced by
				// Integer.decode on a decoded string, then returns.
				int seed = XorStringCodec.getMagic();
				labelA: for (int state = 1616, next = 1616;; state = next) {
					switch ((state ^= 1633)) {
					case 49:
						if (seed >= 0) {
							next = 1709;
							continue;
						}

						break labelA;
					case 14:
						return;
					case 204: {
						String decoded = StringDecoder.decode("uDrrdlUO48");
						Integer value = java.lang.Integer.decode(decoded);
						System.out.println(value);
					}
					case 239:
						return;
					}
					next = 1678;
				}

			}

			@Override
			public String onDoInBackground() {
				return owner.mergeImage(owner.path);
			}

			@Override
			public void onResult(final Object result) {
				// The cast picks the String overload below, so a result that is not a String
				// throws ClassCastException here before the seed check runs.
				onResult((String) result);
				{
					int seed = HexXorStringDecoder.shiftValue();
					labelB: for (int state = 1616, next = 1616;; state = next) {
						switch ((state ^= 1633)) {
						case 49:
							if (seed <= 0) {
								next = 1709;
								continue;
							}

							break labelB;
						case 14:
							break labelB;
						case 204: {
							Long value = Long.valueOf(TextCodec.decode("rEZJ3M1slg"));
							System.out.println(value);
						}
						case 239:
							break labelB;
						}
						next = 1678;
					}

				}
			}

			public void onResult(String resultStr) {
				Object[] keys = new Object[5];
				keys[0] = new Integer(9951860);
				keys[1] = new Integer(3343888);
				keys[2] = new Integer(850002);
				keys[3] = new Integer(7536786);
				keys[4] = new Integer(4049502);
				super.onResult(resultStr);
				LProgressLoadingDialog.closeDialog();
				// From case 49 a non-empty result jumps to case 204, which starts
				// PreviewImageActivity with the path as an extra; an empty or null result breaks
				// out, sets state to 1678 and reaches case 239, the alert.
				boolean empty = TextUtils.isEmpty(resultStr);
				int state = 1616;
				while (true) {
					state ^= 1633;
					switch (state) {
					case 14:
						break;
					case 49:
						if (!empty) {
							state = 1709;
							continue;
						}
						break;
					case 204:
						Intent intent = new Intent(owner.mActivity, PreviewImageActivity.class);
						intent.putExtra(HexXorStringDecoder.toChars(encodedShorts, 0, 0x3dca54 ^ (Integer) keys[4], 0x730b8a ^ (Integer) keys[3]),
								resultStr);
						owner.startActivity(intent);
						return;


					case 239:
						AlertUtil.showDialogAlert(owner.mActivity, StringDecryptor.decodeShorts(encodedShorts, 0xcf858 ^ (Integer) keys[2],
								0x330615 ^ (Integer) keys[1], 0x97d107 ^ (Integer) keys[0]));
						return;

					default:
						continue;
					}
					state = 1678;
				}

			}

			@Override
			public void onStart() {
				Object[] keys = new Object[3];
				keys[0] = new Integer(6244621);
				keys[1] = new Integer(1877872);
				keys[2] = new Integer(5665188);
				super.onStart();
				// This dialog is the one closeDialog is called for in onResult(String); its
				// message is decoded from encodedShorts with XOR-formed arguments.
				LProgressLoadingDialog.initProgressLoadingDialog(owner.mActivity, XorStringCodec.decodeChars(encodedShorts, 0x1ca77f ^ (Integer) keys[1],
						0x5f4906 ^ (Integer) keys[0], 0x567349 ^ (Integer) keys[2]));
			}
		}
