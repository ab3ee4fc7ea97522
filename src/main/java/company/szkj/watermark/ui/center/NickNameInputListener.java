/*
 * Handles text entered in the nickname dialog for FragmentMine. Input over 30 characters only
 * shows an alert. A non-empty name is set on the logged-in user and sent to the server, with
 * NickNameUpdateListener receiving the result. Empty input restores the name label from the stored
 * nickname or a default resource string.
 */
package company.szkj.watermark.ui.center;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.widget.dailog.LDialog;

import company.szkj.watermark.common.StringUtil;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.ui.XorStringCodec;

class NickNameInputListener implements LDialog.OnInputListener {

    final FragmentMine fragment;
    /** The nickname before this edit, put back if the server does not save the new one. */
    String oldNickName;

    NickNameInputListener(FragmentMine fragment) {
        this.fragment = fragment;
        if (XorStringCodec.getMagic() >= 0) {
            Long l = Long.decode(StringDecryptor.decodeString("KXi3jhWTNBa4X"));
            System.out.println(l);
        }
    }

    @Override
    public void setDialogContent(String str) {
        if (StringUtil.IsNotEmpty(str)) {
            // length counts UTF-16 chars, so the limit is on chars rather than visible symbols.
            if (str.length() > 30) {
                AlertUtil.showLong(fragment.mActivity, fragment.resources.getString(2136116583 ^ 0x438dcf));
                return;
            }
            // With no logged-in user a valid name is dropped without feedback.
            if (fragment.loginUser != null) {
                // Saved before setNickName so NickNameUpdateListener can restore it if the server
                // rejects the change.
                oldNickName = fragment.loginUser.nickName;
                fragment.loginUser.setNickName(str);
                fragment.loginUser.update(fragment.loginUser.getObjectId(), new NickNameUpdateListener(this));
            }
        } else {
            fragment.mine_user_name.setText(fragment.loginUser == null ? fragment.resources.getString(2133814361 ^ 0x3e6c6d) : fragment.loginUser.nickName);
        }
    }

    @Override
    public void setDissmiss() {

    }
}
