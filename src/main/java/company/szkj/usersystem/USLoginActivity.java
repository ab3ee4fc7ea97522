/*
 * Shows the account and password login screen, with a saved auto-login option and a second sign-in
 * path through the QQ SDK. addViewIntoContent restores stored credentials from spUtils and, when
 * auto-login is on, calls login at once. The QQ path runs onClick, then loginQQ, whose listener
 * stores the token and open id and calls getQQInfo, which calls signUp, which ends in login. login
 * authenticates a LoginUser through Bmob, saves the credentials, updates usage fields on the
 * current user, and in the update callback hands the user to ApplicationLL and finishes. The
 * listener field is shared between loginQQ and onActivityResult, which passes the QQ result back
 * to it.
 */
package company.szkj.usersystem;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.DevicesUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.OnClickUtil;
import com.vellatec.platform.utils.PkgUtil;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @description : 登录、注册
 */
public class USLoginActivity extends ABaseActivity {

        @ViewInject(R.id.etAccount)
        public EditText etAccount;

        @ViewInject(R.id.etPassword)
        public EditText etPassword;

        @ViewInject(R.id.tvAutoLogin)
        public TextView tvAutoLogin;

        /**
         * Passed to Tencent.createInstance in addViewIntoContent before any QQ call is made.
         */
        private final String QQ_APP_ID = "YOUR_QQ_APP_ID";//QQ的APP_ID

        /**
         * Every account created through QQ gets this same password, with the QQ open id as the
         * username. Changing the value would make login fail for QQ accounts already registered
         * with the old one, because signUp's already-registered branch logs in with the new value.
         */
        private final String QQ_AUTH_REGISTER_PW_D = "YOUR_QQ_AUTH_REGISTER_PASSWORD";//设置一个相同的密码,用于QQ登录注册账号

        private Tencent mTencent;
        /**
         * Stays null until the first QQ login attempt. After that it is reused by
         * onActivityResult.
         */
        private IUiListener listener;

        /**
         * Starts true, so auto-login is on when no preference is stored. It is toggled by
         * tvAutoLogin and saved under is_auto_login.
         */
        private boolean isAutoLogin = true;

        @Override
        public void addViewIntoContent() {
                addView(R.layout.us_activity_login);

                // The Tencent instance is created before the saved-credential restore, so the QQ
                // button works even when spUtils is null.
                mTencent = Tencent.createInstance(QQ_APP_ID, this);
                // When spUtils is null the form stays empty, the checkbox keeps its layout default
                // and auto-login never runs.
                if (spUtils != null) {
                        isAutoLogin = spUtils.getBoolean("is_auto_login", true);
                        refreshAutoLogin();


                        String account = spUtils.getString("login_account");
                        if (!TextUtils.isEmpty(account)) {
                                // Nothing is restored unless both a stored account and a stored
                                // password exist.
                                if (!TextUtils.isEmpty(spUtils.getString("login_password"))) {
                                        // Accounts longer than ACCOUNT_MAX_LENGTH (18) are not put
                                        // into the fields, but auto-login below still uses them.
                                        // For example, a stored 20-character account leaves the
                                        // form empty yet is still passed to login.
                                        if (account.length() <= ACCOUNT_MAX_LENGTH) {
                                                etAccount.setText(account);
                                                etPassword.setText(spUtils.getString("login_password"));
                                        }

                                        if (isAutoLogin) {
                                                // Runs during screen setup. On success login
                                                // finishes this activity, so the user may never see
                                                // the form.
                                                login(account, spUtils.getString("login_password"));
                                        }
                                }

                        }
                }
        }


        /**
         * QQ登录
         */
        private void loginQQ() {
                listener = new IUiListener() {
                        @Override
                        public void onCancel() {
                                LogUtil.e("USLoginActivity", "登录取消");
                        }

                        @Override
                        public void onComplete(Object response) {
                                LogUtil.e("USLoginActivity", "登录成功");
                                // access_token, expires_in and openid must all be present. If any
                                // is missing, getString throws and the catch block ends the flow
                                // without calling getQQInfo or showing a message.
                                JSONObject jsonObject = (JSONObject) response;
                                try {
                                        String token = jsonObject.getString("access_token");
                                        String expires = jsonObject.getString("expires_in");
                                        String openId = jsonObject.getString("openid");

                                        // Token and open id must be set before getQQInfo, because
                                        // it builds UserInfo from mTencent.getQQToken().
                                        mTencent.setAccessToken(token, expires);
                                        mTencent.setOpenId(openId);
                                        getQQInfo();
                                } catch (Exception e) {
                                }
                        }

                        @Override
                        public void onError(UiError e) {
                                LogUtil.e("USLoginActivity", "登录失败" + e.errorDetail);
                                LogUtil.e("USLoginActivity", "登录失败" + e.errorMessage);
                                LogUtil.e("USLoginActivity", "登录失败" + e.errorCode);
                        }

                        @Override
                        public void onWarning(int arg0) {
                        }
                };
                // Requests the "all" scope. The result reaches listener directly or through
                // onActivityResult.
                mTencent.login(this, "all", listener);
        }


        /**
         * 获取QQ个人信息
         */
        private void getQQInfo() {
                QQToken qqToken = mTencent.getQQToken();
                UserInfo info = new UserInfo(this, qqToken);
                info.getUserInfo(new IUiListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onComplete(Object response) {
                                try {
                                        LogUtil.e("USLoginActivity", "个人信息：" + response.toString());
                                        String avatar = ((JSONObject) response).getString("figureurl_2");//获取头像地址
                                        String nickName = ((JSONObject) response).getString("nickname");
                                        // The QQ open id becomes the Bmob username in signUp.
                                        String openId = mTencent.getOpenId();

                                        // Dropping the QQ session here keeps isSessionValid false
                                        // for the next tap. Without it the QQ button would do
                                        // nothing on a later attempt in the same instance.
                                        mTencent.logout(mActivity);
                                        signUp(openId, QQ_AUTH_REGISTER_PW_D, nickName, avatar);
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onError(UiError uiError) {
                                // Only an error gets a toast; a cancel on this request is silent.
                                AlertUtil.showLong(mActivity, "授权登录失败，请稍后再试！");
                        }

                        @Override
                        public void onWarning(int i) {
                        }
                });
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Every activity result is forwarded to the Tencent SDK with the shared listener,
                // whatever the request code.
                Tencent.onActivityResultData(requestCode, resultCode, data, listener);
                if (requestCode == 10100) {
                        if (resultCode == 11101) {
                                Tencent.handleResultData(data, listener);
                        }
                }
        }

        /**
         * 验证手机是否安装指定的QQ客户端
         */
        private boolean hasApp(Context context, String packageName) {
                // Walks the whole installed-package list and compares names exactly. An empty list
                // returns false, and the loop does not stop at the first match.
                PackageManager packageManager = context.getPackageManager();
                List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
                boolean hasApk = false;
                for (int i = 0; i < packageInfos.size(); i++) {
                        if (packageInfos.get(i).packageName.equals(packageName)) {
                                hasApk = true;
                        }
                }
                return hasApk;
        }


        /**
         * Used only to decide whether a stored account is shown in the form. Typed input has no
         * upper length check.
         */
        public static final int ACCOUNT_MAX_LENGTH = 18;

        @OnClick({R.id.btnSubmit, R.id.ivClose, R.id.btnSubmitQQ,R.id.tvAutoLogin,
                R.id.tvRegisterNew,R.id.tvUserRegisterWord,R.id.tvUserRegisterYSWord})
        private void onClick(View v) {
                switch (v.getId()) {
                        case R.id.btnSubmit://账号登录
                                // Emptiness is tested on the raw text and the length rules on the
                                // trimmed text. For example, "      " passes the empty check,
                                // trims to length 0 and gets the account-length message.
                                String accountS = etAccount.getText().toString();
                                String passwordS = etPassword.getText().toString();
                                if (!TextUtils.isEmpty(accountS) && !TextUtils.isEmpty(passwordS)) {
                                        String account = accountS.trim();
                                        String password = passwordS.trim();
                                        // The account rule is checked before the password rule, so
                                        // only the first failure is shown. For example, " abc12 "
                                        // trims to 5 characters and is rejected whatever the
                                        // password is.
                                        if (account.length() >= 6) {
                                                if (password.length() >= 6) {
                                                        login(account, password);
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


                        case R.id.btnSubmitQQ:
                                // Only the QQ button is guarded against rapid repeat taps. A
                                // second fast tap returns before the installed-app scan.
                                if (OnClickUtil.isTooFast()) return;
                                if (hasApp(mActivity, "com.tencent.mobileqq")) {
                                        // If a QQ session is still valid, the tap does nothing.
                                        if (!mTencent.isSessionValid()) {
                                                loginQQ();
                                        }
                                } else {
                                        AlertUtil.showLong(mActivity, "未安装QQ应用，请先下载安装QQ!");
                                }
                                break;

                        case R.id.tvAutoLogin:
                                // The new value is shown and saved at once. It only has an effect
                                // the next time this screen is built.
                                isAutoLogin = !isAutoLogin;
                                refreshAutoLogin();
                                if (spUtils != null) {
                                        spUtils.putBoolean("is_auto_login", isAutoLogin);
                                }
                                break;


                        case R.id.ivClose:
                                finish();
                                break;

                        case R.id.tvRegisterNew:
                                goActivity(USRegisterActivity.class);
                                break;

                        case R.id.tvUserRegisterWord:
                                pageJumpUtils.jumpToH5Web("http://www.company.example/AppHtml/qsybAppYhzcxy.html", "用户注册协议");
                                break;

                        case R.id.tvUserRegisterYSWord:
                                pageJumpUtils.jumpToH5Web("http://www.company.example/AppHtml/qsybAppYscl.html", "隐私协议");
                                break;
                }
        }


        /**
         * Shows the checked or unchecked box icon on the left of tvAutoLogin to match isAutoLogin.
         */
        private void refreshAutoLogin() {
                if (isAutoLogin) {
                        tvAutoLogin.setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.drawable.us_check_box1), null, null, null);
                } else {
                        tvAutoLogin.setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.drawable.us_check_box0), null, null, null);
                }
        }


        /**
         * QQ 登录注册
         *
         * @param account
         * @param password
         * @param nickName
         * @param headImageUrl
         */
        private void signUp(final String account, final String password, String nickName, String headImageUrl) {
                // All QQ users share one password, so they all get the same safe code.
                String safeCode = new UserSystemUtils().getSafeCodeString(password);
                LoginUser user = new LoginUser();
                user.setUsername(account);
                user.setPassword(password);
                user.setSafeCode(safeCode);
                user.setNickName(nickName);
                user.setHeadImageUrl(headImageUrl);

                user.signUp(new SaveListener<LoginUser>() {
                        @Override
                        public void done(LoginUser user, BmobException e) {
                                if (e == null) {//注册成功，登录即可
                                        // Both a new registration and the already-registered error
                                        // code lead to the same login call with the shared
                                        // password. Any other error ends with a toast.
                                        login(account, password);
                                        LogUtil.e("USLoginActivity", "注册成功，快去登录体验吧！");
                                } else if (e.getErrorCode() == 202) {//已经被注册，登录即可
                                        login(account, password);
                                } else {
                                        AlertUtil.showLong(mActivity, "授权登录失败，请稍后再试！");
                                }
                        }
                });
        }


        /**
         * 登录
         *
         * @param account
         * @param password
         */
        private void login(final String account, final String password) {
                // The loading dialog opened here is closed in the update callback on success, or
                // in the else branch on failure.
                LProgressLoadingDialog.initProgressLoadingDialog(mActivity, resources.getString(com.vellatec.platform.R.string.login_loading));

                final LoginUser loginUser = new LoginUser();
                loginUser.setUsername(account);
                loginUser.setPassword(password);
                loginUser.login(new SaveListener<LoginUser>() {
                        @Override
                        public void done(LoginUser user, BmobException e) {
                                if (e == null) {
                                        // Credentials are written only after a successful login,
                                        // so a failed attempt keeps the previously stored ones.
                                        if (spUtils != null) {
                                                spUtils.putString("login_account", account);
                                                spUtils.putString("login_password", password);
                                        }
                                        //登录成功,更新数据
                                        LoginUser user1 = LoginUser.getCurrentUser(LoginUser.class);
                                        // Fields changed on the current Bmob user: the use count
                                        // goes up by one, a fixed channel string is set, and the
                                        // app version and the device name and type are recorded.
                                        user1.useCounts++;
                                        user1.downloadChannel = "qsy_vivo211";
                                        user1.currentVersion = PkgUtil.getAppVersionName(mActivity);
                                        user1.mobileName = DevicesUtil.getPhoneName() + "_" + DevicesUtil.getPhoneType();
                                        //判断会员是否过期
                                        userSystemUtils.checkVipIsLost(user1, spUtils);

                                        // The update result is not inspected. Whether it succeeds
                                        // or not, the dialog closes, the keyboard hides,
                                        // ApplicationLL receives the user and the activity
                                        // finishes.
                                        user1.update(new UpdateListener() {
                                                @Override
                                                public void done(BmobException e) {
                                                        LProgressLoadingDialog.closeDialog();
                                                        DevicesUtil.closeSoftKeyBoard(mActivity);
                                                        ApplicationLL.instance.setLoginUser(user1);
                                                        finish();
                                                        AlertUtil.showLong(mActivity, "登录成功");
                                                }
                                        });
                                } else {
                                        LProgressLoadingDialog.closeDialog();
                                        // Every login error, of any kind, gets this same message.
                                        AlertUtil.showLong(mActivity, "登录失败，请检查账号密码是否正确！");
                                }
                        }
                });
        }

        @Override
        public void onFileSelected(int requestCode, String path) {
        }
}
