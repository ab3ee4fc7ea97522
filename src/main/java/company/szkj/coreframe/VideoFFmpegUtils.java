/*
 * Runs an FFmpeg command array through RxFFmpeg while a shared progress dialog is shown over the
 * given activity. exeCommends logs the command, opens the dialog and then subscribes; the
 * subscriber moves the dialog's bar and text on progress and closes the dialog on finish, cancel
 * or error. The listener is called only from onFinish.
 */
package company.szkj.coreframe;

import android.app.Activity;
import android.text.TextUtils;

import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.common.OnLoadDataListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * <p>视频FFmpeg工具</p>
 */
public class VideoFFmpegUtils {

    public Activity mActivity;


    public VideoFFmpegUtils(Activity activity) {
        this.mActivity = activity;
    }

    public void exeCommends(String[] commands, String titles, final OnLoadDataListener onLoadDataListener) {
        //调用RxFFmpeg
        StringBuffer stringBuffer = new StringBuffer();
        // The logged text starts at index 1, so commands[0] is left out of the log; the full array
        // is still passed to RxFFmpeg.
        for (int i = 1; i < commands.length; i++) {
            stringBuffer.append(commands[i] + " ");
        }
        LogUtil.e("IConstant", "VideoFFmpegUtils命令---> " + stringBuffer.toString());
        // A null or empty title falls back to a default message before the dialog opens.
        if (TextUtils.isEmpty(titles)) {
            titles = "正在努力处理...";
        }
        LProgressLoadingDialog.initProgressLoadingDialog(mActivity, titles);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                LProgressLoadingDialog.closeDialog();
                LogUtil.e("IConstant", "VideoFFmpegUtils命令---> 处理成功");
                if (onLoadDataListener != null) {
                    onLoadDataListener.loadSuccess();
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                LProgressLoadingDialog.setProgress(progress);
                // Negative progress shows as 0% in the text, while setProgress still receives the
                // raw value.
                LProgressLoadingDialog.setText("处理进度" + (progress < 0 ? 0 : progress) + "%");
            }

            @Override
            public void onCancel() {
                LProgressLoadingDialog.closeDialog();
                LogUtil.e("IConstant", "VideoFFmpegUtils命令---> 已取消");
            }

            @Override
            public void onError(String message) {
                LProgressLoadingDialog.closeDialog();
                LogUtil.e("IConstant", "VideoFFmpegUtils命令---> 出错了 onError：" + message);
            }
        });
    }

}
