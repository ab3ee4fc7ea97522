/*
 * Receives the server's answer to the nickname update started by NickNameInputListener and reaches
 * FragmentMine through that listener. On success it shows the user's nickname in the name label,
 * then logs and shows a confirmation message. On failure it restores the listener's saved nickname
 * and logs and shows an error resource string followed by the exception message.
 */
package company.szkj.watermark.ui.center;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.widget.dailog.LDialog;

import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

class NickNameUpdateListener extends UpdateListener {

    final NickNameInputListener listener;

    NickNameUpdateListener(NickNameInputListener listener) {
        super();
        this.listener = listener;
        if (StringDecryptor.computeKey() >= 0) {
            Long l = Long.valueOf(StringDecoder.decode("RW"));
            System.out.println(l);
        }
    }

    @Override
    public void done(BmobException e) {
        // The log tag is rebuilt from encodedData with a start, length and key given as XORed
        // constants, and serves both branches.
        String tag = TextCodec.xorChars(encodedData, 0, 8650005 ^ 0x83fd1c, 7536014 ^ 0x72f491);
        if (e == null) {
            // Concatenating with "" makes a null nickname show as the text null rather than
            // throwing.
            listener.fragment.mine_user_name.setText("" + listener.fragment.loginUser.nickName);
            // One resource id serves as both the log text and the dialog text.
            int messageId = 2137348761 ^ 0x745bd4;
            LogUtil.e(tag, listener.fragment.resources.getString(messageId));
            LDialog.openMessageDialog(listener.fragment.resources.getString(messageId), listener.fragment.mActivity);
        } else {
            // On failure the user keeps the nickname the server holds, the name label is left as
            // it was, and the user is told.
            listener.fragment.loginUser.setNickName(listener.oldNickName);
            String message = listener.fragment.resources.getString(2135593874 ^ 0x5b92de) +
                            e.getMessage();
            LogUtil.e(tag, message);
            LDialog.openMessageDialog(message, listener.fragment.mActivity);
        }
    }
    /**
     * XORed with the key in done to yield the log tag characters.
     */
    private static final short[] encodedData = {2390, 2396, 2416, 2417, 2412, 2411, 2430, 2417, 2411};
}
