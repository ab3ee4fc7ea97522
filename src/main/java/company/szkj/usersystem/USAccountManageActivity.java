/*
 * Shows the logged-in user's account details and walks them through deleting the account. Pressing
 * the sign-out view reads the current user from the application; a VIP who has spent more than 1
 * first sees an extra warning dialog, and every user then reaches the confirmation popup in
 * deleteAccountOut. Only after that popup is confirmed is the user record deleted on the server,
 * and success opens a dialog whose OK button forces a fresh login and closes this screen and the
 * settings screen.
 */
package company.szkj.usersystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.AppManager;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LDialog;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;

/**
 * <P>账号注销</p>
 */
public class USAccountManageActivity extends ABaseActivity {


    /**
     * These views are filled once in addViewIntoContent and keep their layout text when no user is
     * logged in.
     */
    @ViewInject(R.id.tvAccountNumber)
    public TextView tvAccountNumber;
    @ViewInject(R.id.tvAccountTime)
    public TextView tvAccountTime;
    @ViewInject(R.id.tvAccountNickName)
    public TextView tvAccountNickName;//用户昵称
    @ViewInject(R.id.ivAccountVip)
    public ImageView ivAccountVip;//vip

    @OnClick(value = {R.id.tvAccountOut})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAccountOut:
                // The user is read at click time; when nobody is logged in an error alert is shown
                // and nothing is deleted.
                final LoginUser loginUser = ApplicationLL.instance.getLoginUser();
                if (loginUser != null) {
                    // Both conditions are needed for the extra warning: a VIP with spentMoney 0.5,
                    // or a non-VIP who spent 30, goes straight to the confirmation popup. Cancel
                    // in the warning only closes it.
                    if (loginUser.isVip() && loginUser.getSpentMoney() > 1) {
                        LDialog.openMessageDialog("你是尊贵的VIP用户，您确定要注销账号吗（账号被注销后将无法使用，请考虑清楚确定后再做选择）！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.okView:
                                        LDialog.closeLDialog();
                                        deleteAccountOut();
                                        break;
                                    case R.id.cancleView:
                                        LDialog.closeLDialog();
                                        break;
                                }
                            }
                        }, mActivity);
                    } else {
                        deleteAccountOut();
                    }
                } else {
                    AlertUtil.showDialogAlert(mActivity, "账号信息有误，请稍后再试!");
                }
                break;
        }
    }

    //注销账号
    private void deleteAccountOut() {
        new XPopup.Builder(mActivity).asConfirm("温馨提示", "确定要注销删除这个账号吗（注销后你的账号将不复存在，不能登录使用了哦）？", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The user is fetched again inside the popup callback instead of reusing the one
                // from the click, and nothing happens if it is null by then.
                LoginUser loginUser = ApplicationLL.instance.getLoginUser();
                if (loginUser != null) {
                    // A failed delete is reported as such and keeps the user logged in.
                    loginUser.delete(loginUser.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e != null) {
                                AlertUtil.showDialogAlert(mActivity, "注销失败，请稍后再试!");
                                return;
                            }
                            // This dialog cannot be dismissed, so its OK button is the only way
                            // out; it calls needLoginAgain, closes the dialog, then finishes this
                            // screen and USSettingActivity.
                            LDialog.openMessageDialogNotDismiss("注销成功，你的账号相关数据已清除！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.okView:
                                            userSystemUtils.needLoginAgain(mActivity);
                                            LDialog.closeLDialog();
                                            AppManager.getAppManager().finishActivity(USAccountManageActivity.class);
                                            AppManager.getAppManager().finishActivity(USSettingActivity.class);
                                            break;
                                    }
                                }
                            }, mActivity);
                        }
                    });
                }
            }
        }).show();
    }


    @Override
    public void addViewIntoContent() {
        addView(R.layout.us_activity_account_manage);
        initHeaderView();
        enableBack();
        setTitleBg(resources.getColor(com.vellatec.platform.R.color.theme_color));
        setTitle("账号注销");
        LoginUser loginUser = ApplicationLL.instance.getLoginUser();
        if (loginUser != null) {
            tvAccountNumber.setText("" + loginUser.getUsername());
            // Usernames longer than USLoginActivity.ACCOUNT_MAX_LENGTH are replaced by a fixed
            // third-party login label rather than shown.
            if (loginUser.getUsername().length() > USLoginActivity.ACCOUNT_MAX_LENGTH) {
                tvAccountNumber.setText("QQ授权登录");
            }
            // String concatenation turns a null creation time into the text null instead of
            // throwing.
            tvAccountTime.setText("" + loginUser.getCreatedAt());
            tvAccountNickName.setText("" + loginUser.getNickName());
            if (loginUser.isVip()) {
                ivAccountVip.setImageResource(R.drawable.icon_vip);
            } else {
                ivAccountVip.setImageResource(R.drawable.icon_vip_no);
            }
        }
    }

    @Override
    public void onFileSelected(int action, String fileName) {

    }
}
