/*
 * Shows the settings screen. addViewIntoContent sets up the header and version text, and hides the
 * account rows when ApplicationLL holds no logged-in user. onClick routes each row to feedback,
 * account management, the two agreement pages, app rating, authority management, a logout
 * confirmation or withdrawal of privacy consent. Withdrawal resets the isFirstShow and isCanShow
 * preferences, opens AppStartActivity and then finishes all activities through AppManager.
 */
package company.szkj.usersystem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.vellatec.platform.utils.AppInstallationUtil;
import com.vellatec.platform.utils.AppManager;
import com.vellatec.platform.utils.AppUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LDialog;

import company.szkj.watermark.AppStartActivity;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;

public class USSettingActivity extends ABaseActivity {

        @ViewInject(R.id.llAccountDelete)
        public LinearLayout llAccountDelete;//注销账号
        @ViewInject(R.id.llLoginOut)
        public LinearLayout llLoginOut;//退出当前账号
        @ViewInject(R.id.tvVersionName)
        public TextView tvVersionName;

        @Override
        public void addViewIntoContent() {
                addView(R.layout.us_activity_setting);
                initHeaderView();
                enableBack();
                setTitle("设置");

                // The version label is read from the installed package at setup and does not
                // change while the screen is open.
                tvVersionName.setText("版本号:" + AppUtils.getAppInfo(mActivity).getVersionName());
                // Visibility is decided once, at creation. Logging out from this screen also
                // finishes it, so the rows are not left showing afterwards.
                if (ApplicationLL.instance.getLoginUser() == null) {
                        //没有登录的话，不用显示删除账号和退出
                        llAccountDelete.setVisibility(View.GONE);
                        llLoginOut.setVisibility(View.GONE);
                }
        }


        @OnClick({R.id.tvSetting1, R.id.tvSetting3, R.id.tvSetting4,
                R.id.tvSetting2,R.id.tvAccountOut,R.id.tvLoginExit, R.id.appAgreeList, R.id.notAgreeNow})
        private void onClick(View v) {
                switch (v.getId()) {
                        case R.id.tvLoginExit:
                                // Logout happens only in the confirm callback. needLoginAgain runs
                                // first, then this screen closes; dismissing the popup changes
                                // nothing.
                                new XPopup.Builder(mActivity)
                                        .asConfirm("温馨提示", "确定要退出当前的账号吗？"
                                                , new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                                userSystemUtils.needLoginAgain(mActivity);
                                                                finish();
                                                        }
                                                }).show();
                                break;

                        case R.id.tvSetting1:
                                goActivity(USFeedBackActivity.class);
                                break;

                        case R.id.tvAccountOut:
                                goActivity(USAccountManageActivity.class);
                                break;

                        case R.id.tvSetting2:
                                pageJumpUtils.jumpToH5Web("http://www.company.example/AppHtml/qsybAppYscl.html", "隐私协议");
                                break;

                        case R.id.tvSetting3:
                                pageJumpUtils.jumpToH5Web("http://www.company.example/AppHtml/qsybAppYhzcxy.html", "用户注册协议");
                                break;

                        case R.id.tvSetting4:
                                AppInstallationUtil.pingjiaMyApp(mActivity);
                                break;

                        case R.id.appAgreeList:
                                goActivity(USAuthorityManageActivity.class);
                                break;

                        case R.id.notAgreeNow:
                                LDialog.openMessageDialog("确认撤回", "取消", "撤回隐私政策授权",
                                        "确认撤回隐私政策授权？撤回后您将无法体验App所有功能！", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                        // One listener serves both dialog buttons, which are
                                                        // told apart by view id. Clicks from any other view
                                                        // id are ignored.
                                                        switch (view.getId()){
                                                                case R.id.cancleView:
                                                                        LDialog.closeLDialog();
                                                                        break;

                                                                case R.id.okView:
                                                                        LDialog.closeLDialog();
                                                                        // The preferences are reset before AppStartActivity
                                                                        // is launched, so that screen starts with
                                                                        // isFirstShow true and isCanShow 0.
                                                                        spUtils.putBoolean("isFirstShow",true);
                                                                        spUtils.putInt("isCanShow",0);
                                                                        goActivity(AppStartActivity.class);
                                                                        // AppManager is asked to finish every activity it
                                                                        // tracks after the start screen has been requested.
                                                                        AppManager.getAppManager().finishAllActivity();
                                                                        break;
                                                        }
                                                }
                                        },mActivity);
                                break;
                }
        }
}
