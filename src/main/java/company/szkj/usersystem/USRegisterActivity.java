/*
 * Shows the registration screen. onClick checks the account, password, confirmation and agreement
 * in that order and shows only the first failing rule. If all pass, signUp builds a LoginUser with
 * a safe code derived from the password and a random nickname, and registers it through Bmob. A
 * successful registration finishes this screen without logging in. isAgree is set only by tapping
 * the agreement row, which also swaps its checkbox icon.
 */
package company.szkj.usersystem;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.DevicesUtil;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.common.NameData;

/**
 *
 * @description : 登录、注册
 */
public class USRegisterActivity extends ABaseActivity {

        @ViewInject(R.id.etAccount)
        public EditText etAccount;

        @ViewInject(R.id.etPassword)
        public EditText etPassword;
        @ViewInject(R.id.etPasswordAgain)
        public EditText etPasswordAgain;

        @ViewInject(R.id.tvUserRegister)
        public TextView tvUserRegister;


        @Override
        public void addViewIntoContent() {
                addView(R.layout.us_activity_register);
        }


        /**
         * Starts false each time the screen is created, so the agreement row must be tapped before
         * every registration attempt.
         */
        boolean isAgree = false;

        @OnClick({R.id.btnSubmit,R.id.tvUserRegisterYSWord,
                R.id.tvUserRegisterWord,R.id.tvUserRegister,R.id.ivClose})
        private void onClick(View v) {
                switch (v.getId()) {
                        case R.id.btnSubmit:
                                String accountStr = etAccount.getText().toString();
                                String passwordStr = etPassword.getText().toString();
                                String passwordAgainStr = etPasswordAgain.getText().toString();

                                // Only the account and password are tested for emptiness. An empty
                                // confirmation is caught later by the equality check.
                                if (!TextUtils.isEmpty(accountStr) && !TextUtils.isEmpty(passwordStr)) {
                                        String account = accountStr.trim();
                                        String password = passwordStr.trim();
                                        String passwordAgain = passwordAgainStr.trim();
                                        // Rules are checked in nesting order, so only the first
                                        // failure is reported. For example, account "abc" with
                                        // mismatched passwords shows only the account-length
                                        // message.
                                        if (account.length() >= 6) {
                                                if (password.length() >= 6) {
                                                        // Both passwords are compared after trimming, so
                                                        // "secret1 " and "secret1" count as equal.
                                                        if (password.equals(passwordAgain)){
                                                                if (isAgree) {
                                                                        signUp(account, password);
                                                                } else {
                                                                        AlertUtil.showLong(mActivity, "请先阅读并同意用户协议和隐私协议!");
                                                                }
                                                        }else {
                                                                AlertUtil.showLong(mActivity, "两次输入的密码不一致!");
                                                        }


                                                } else {
                                                        AlertUtil.showLong(mActivity, "密码至少6位!");
                                                }
                                        } else {
                                                AlertUtil.showLong(mActivity, "账号至少6位!");
                                        }

                                } else {
                                        AlertUtil.showLong(mActivity, "账号密码不能为空噢!");
                                }
                                break;
                        case R.id.tvUserRegisterWord:
                                pageJumpUtils.jumpToH5Web("http://www.company.example/AppHtml/qsybAppYhzcxy.html", "用户协议");

                                break;
                        case R.id.tvUserRegisterYSWord:
                                pageJumpUtils.jumpToH5Web("http://www.company.example/AppHtml/qsybAppYscl.html", "隐私协议");
                                break;
                        case R.id.tvUserRegister:
                                // Each tap flips the flag and switches the row's icon between the
                                // checked and unchecked box.
                                isAgree = !isAgree;
                                if (isAgree) {
                                        tvUserRegister.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.us_check_box1), null, null, null);
                                } else {
                                        tvUserRegister.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.us_check_box0), null, null, null);
                                }
                                break;
                        case R.id.ivClose:
                                finish();
                                break;
                }
        }


        /**
         * 注册
         *
         * @param account
         * @param password
         */
        private void signUp(final String account, final String password) {
                LProgressLoadingDialog.initProgressLoadingDialog(mActivity, resources.getString(com.vellatec.platform.R.string.register_loading));
                // The safe code is derived from the same trimmed password that is sent to Bmob.
                String safeCode = new UserSystemUtils().getSafeCodeString(password);

                LoginUser user = new LoginUser();
                user.setUsername(account);
                user.setPassword(password);
                user.setSafeCode(safeCode);
                // Registration takes no nickname from the form. This check gives the new account a
                // random name from NameData whenever the nickname is empty.
                if (TextUtils.isEmpty(user.nickName)) {
                        user.nickName = NameData.getInstance().getRandomName();
                }

                user.signUp(new SaveListener<LoginUser>() {
                        @Override
                        public void done(LoginUser user, BmobException e) {
                                // The dialog is closed and the keyboard hidden before the branch,
                                // so both outcomes leave the screen usable.
                                LProgressLoadingDialog.closeDialog();
                                DevicesUtil.closeSoftKeyBoard(mActivity);
                                if (e == null) {
                                        AlertUtil.showLong(mActivity, "注册成功，快去登录体验吧！");
                                        // Registration does not log the user in. The account has
                                        // to be used on the login screen afterwards.
                                        finish();
                                } else {
                                        // Every error, not only an account already in use, shows
                                        // this message.
                                        AlertUtil.showLong(mActivity, "注册失败,账号有可能被占用！");
                                }
                        }
                });
        }

        @Override
        public void onFileSelected(int requestCode, String path) {
        }
}
