/*
 * Manages the signed-in user's account on top of Bmob cloud objects: automatic login from stored
 * credentials, VIP and point checks, point and VIP updates, avatar changes, and loading server
 * configuration. State is shared in two places. ApplicationLL.instance holds the current
 * LoginUser, which most methods read and change. A SharedPreferences-style store named "sp_syf"
 * holds saved credentials, the auto-login switch and a payment flag. Most changes are made to the
 * in-memory LoginUser first and then pushed to the server with an asynchronous update, so callers
 * see new values before the server confirms them.
 */
package company.szkj.usersystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.DevicesUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.PkgUtil;
import com.vellatec.platform.utils.SPUtils;
import com.vellatec.platform.widget.dailog.LDialog;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.SystemConst;
import company.szkj.watermark.common.IConstant;
import company.szkj.watermark.common.NameData;
import company.szkj.watermark.common.OnLoadDataListener;
import company.szkj.watermark.model.ConfigInfo;
import company.szkj.watermark.model.OrderInfo;

import java.util.List;

public class UserSystemUtils implements IConstant {


    /**
     * Tag string for log calls; the methods below log under the literal "IConstant" instead.
     */
    public static final String TAG = "USLoginActivity";
    /**
     * Button and message texts for the dialog built in checkIsFirstShow.
     */
    public static final String NO_AGREE_CANCEL = "不同意";
    public static final String NO_AGREE_OK = "马上去同意";
    public static final String NO_AGREE_TIP = "你没有同意相关协议和使用读取存储和保存图片相关的权限所以无法进行这项操作，如需使用请重新打开软件先同意相关协议和权限...";
    public static final String APP_USER_URL="http://www.app-docs.example/AppHtml/qsybAppYhzcxy.html";
    public static final String APP_PRIVACY_URL="http://www.app-docs.example/AppHtml/qsybAppYscl.html";
    /**
     * Preference store shared with getSpUtils; checkIsFirstShow's dialog listener writes to it
     * directly.
     */
    private SPUtils spUtils = new SPUtils(ApplicationLL.getContext(), "sp_syf");
    /**
     * Preference keys read by autoLogin; needLoginAgain sets IS_AUTO_LOGIN to false so later
     * autoLogin calls stop early.
     */
    public static final String LOGIN_ACCOUNT = "login_account";//登录的账号
    public static final String LOGIN_PASSWORD = "login_password";//登录的密码
    public static final String IS_AUTO_LOGIN = "is_auto_login";//是否自动登录


    public UserSystemUtils() {
    }

    /**
     * Lazily rebuilds the store if the field was set to null, so callers always get a usable
     * instance.
     */
    public SPUtils getSpUtils() {
        if (spUtils == null) {
            spUtils = new SPUtils(ApplicationLL.getContext(), "sp_syf");
        }
        return spUtils;
    }

    /**
     * 自动登录
     *
     * @param mContext
     * @param onNetLoadDataListener
     */
    public void autoLogin(final Context mContext, final SPUtils spUtils, final OnNetLoadDataListener onNetLoadDataListener) {

        // Skips when a user is already held in memory, so a repeated call does not log in twice.
        LoginUser loginUser = ApplicationLL.instance.getLoginUser();
        if (spUtils == null || loginUser != null) {
            return;
        }
        // A missing flag counts as enabled, so only an explicit false (as written by
        // needLoginAgain) turns auto-login off.
        boolean isAutoLogin = spUtils.getBoolean(IS_AUTO_LOGIN, true);
        String account = spUtils.getString(LOGIN_ACCOUNT);
        String password = spUtils.getString(LOGIN_PASSWORD);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || !isAutoLogin) {
            return;
        }
        // loadStart fires only after every precondition passes; the early returns above signal
        // nothing to the listener.
        if (onNetLoadDataListener != null) {
            onNetLoadDataListener.loadStart();
        }
        LoginUser bu = new LoginUser();
        bu.setUsername(account);
        bu.setPassword(password);
        bu.login(new SaveListener<LoginUser>() {

            @Override
            public void done(LoginUser bmobUser, BmobException e) {
                if (e == null) {
                    // The user object comes from Bmob's cached current user, not from the callback
                    // argument, and gets usage, channel, version and device fields before saving.
                    final LoginUser user = LoginUser.getCurrentUser(LoginUser.class);
                    user.useCounts += 1;
                    user.downloadChannel = "qsy_vivo211";
                    user.currentVersion = PkgUtil.getAppVersionName(mContext);
                    user.mobileName = DevicesUtil.getPhoneName() + "_" + DevicesUtil.getPhoneType();
                    // May set isVip and add to spentMoney in memory; the update call right after
                    // saves those changes together with the login fields.
                    checkVipIsLost(user, spUtils);
                    user.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            // Runs whether or not the update failed, so the user is stored in
                            // memory and loadEnd fires in both cases.
                            ApplicationLL.instance.setLoginUser(user);
                            LogUtil.e("IConstant", "自动登录成功");
                            if (onNetLoadDataListener != null) {
                                onNetLoadDataListener.loadEnd();
                            }
                        }
                    });
                } else {
                    if (onNetLoadDataListener != null) {
                        onNetLoadDataListener.loadEnd();
                    }
                    LogUtil.e("IConstant", "自动登录失败，请检查账号密码是否正确！");

                }
            }
        });
    }

    /**
     * 生成安全码
     *
     * @param code
     * @return
     */
    public String getSafeCodeString(String code) {
        // The alphabet has 64 characters (10 digits, 26 lowercase, 26 uppercase, '@' and '.'),
        // matching the 64 passed to getRandomNumber.
        String chars = "0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@.";
        String secondCode = "";
        int index1 = NameData.getInstance().getRandomNumber(64);
        int index2 = NameData.getInstance().getRandomNumber(64);
        int index3 = NameData.getInstance().getRandomNumber(64);
        String head = "" + chars.charAt(index1);
        String mid = "" + chars.charAt(index2);
        String tail = "" + chars.charAt(index3);
        // 倒序拼接，第三个字符后插入一个随机字符
        for (int x = code.length() - 1; x >= 0; x--) {
            secondCode = secondCode + code.charAt(x);
            // The length reaches 3 only once, because adding mid makes it 4. A code shorter than
            // three characters gets no mid character, and an empty code gives just head + tail.
            if (secondCode.length() == 3) {
                secondCode = secondCode + mid;
            }
        }
        return head + secondCode + tail;
    }


    /**
     * 判断用户是否是会员
     *
     * @return
     */
    public boolean checkIsVip() {
        LoginUser loginUser = ApplicationLL.instance.getLoginUser();
        if (loginUser != null) {
            return loginUser.isVip;
        } else {
            return false;
        }
    }

    /**
     * True only when recorded spending is strictly greater than 1, so a spentMoney of exactly 1
     * does not count.
     */
    public boolean checkIsOpenVipOld() {
        if (ApplicationLL.instance.getLoginUser() != null) {
            return ApplicationLL.instance.getLoginUser().spentMoney > 1;
        } else {
            return false;
        }
    }


    public void needLogin(final Context mContext) {
        Intent userLogin = new Intent(mContext, USLoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the login screen start from a non-Activity context, such as
        // the application context.
        userLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(userLogin);
    }

    /**
     * 重新登录
     *
     * @param mContext
     */
    public void needLoginAgain(final Context mContext) {
        // Clears the in-memory user and turns auto-login off, so autoLogin will not sign the old
        // account back in before the user logs in by hand.
        ApplicationLL.instance.setLoginUser(null);
        SPUtils spUtils = new SPUtils(mContext, "sp_syf");
        spUtils.putBoolean(IS_AUTO_LOGIN, false);
        Intent userLogin = new Intent(mContext, USLoginActivity.class);
        userLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(userLogin);
    }

    /**
     * Returns false and opens the login screen with a toast when nobody is signed in; callers
     * should stop their action on false.
     */
    public boolean checkUserLoginStatus(final Context mContext) {
        if (ApplicationLL.instance.getLoginUser() == null) {

            needLogin(mContext);
            AlertUtil.showLong(mContext, "使用需要先登录噢，快去登录吧！(选择QQ授权登录只需一键操作很快的哦)");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 首次安装软件同意弹出提示
     */
    public boolean checkIsFirstShow(final Activity mActivity) {
        // The dialog appears only when "isFirstShow" is stored as true; a missing key counts as
        // false, and then the method returns false without showing anything.
        if (getSpUtils().getBoolean("isFirstShow", false)) {
            LDialog.openMessageDialog(NO_AGREE_OK, NO_AGREE_CANCEL, "温馨提示", NO_AGREE_TIP, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.okView:
                            LDialog.closeLDialog();
                            // Sets "isCanShow" to 0 before opening the first-run agreement screen.
                            spUtils.putInt("isCanShow", 0);
                            Intent intent = new Intent(mActivity, USFirstAlertActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                            break;
                        case R.id.cancleView:
                            LDialog.closeLDialog();
                            break;
                    }
                }
            }, mActivity);
            return true;
        }
        return false;
    }


    /**
     * 校验用户积分
     *
     * @return
     */

    public boolean verificationUser() {
        LoginUser user = ApplicationLL.instance.getLoginUser();
        if (user == null || (!user.isVip && user.integral <= 50)) {
            return false;
        } else {
            if (!user.isVip) {
                spentUserIntegral();
            }
            return true;
        }
    }

    /**
     * 查询是否丢单,丢单的话会自动补月卡
     *
     * @param currentLoginUser
     */
    public void checkVipIsLost(LoginUser currentLoginUser, SPUtils spUtils) {
        // Changes only the in-memory user and records an order; the caller must save the user
        // afterwards, as autoLogin does.
        if (spUtils == null || currentLoginUser == null) {
            return;
        }
        // When the stored payment flag is set and the user is not yet VIP, the user is granted
        // VIP, 18 is added to spending, and an order for 31 days is recorded. The flag is reset to
        // false only on the other branch.
        boolean isPay = spUtils.getBoolean("pay_result_flag_wx", false);
        if (isPay && !currentLoginUser.isVip) {
            currentLoginUser.isVip = true;
            currentLoginUser.spentMoney += 18;
            createOrderId(currentLoginUser, "掉单暂补月卡", 18, 31);
        } else {
            spUtils.putBoolean("pay_result_flag_wx", false);
        }
    }

    /**
     * 查询是否丢单(有网络),丢单的话会自动补月卡
     *
     * @param currentLoginUser
     */
    public void sysCheckVipIsLost(final LoginUser currentLoginUser, SPUtils spUtils) {
        if (spUtils == null || currentLoginUser == null) {
            return;
        }
        boolean isPay = spUtils.getBoolean("pay_result_flag_wx", false);
        if (isPay && !currentLoginUser.isVip) {
            currentLoginUser.isVip = true;
            currentLoginUser.spentMoney += 18;
            currentLoginUser.update(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    // The order is created whether or not the user update succeeded.
                    createOrderId(currentLoginUser, "微信掉单暂补月卡", 18, 31);
                }
            });
        } else {
            spUtils.putBoolean("pay_result_flag_wx", false);
        }
    }

    /**
     * 产生订单对象
     *
     * @param loginUser
     * @param comeDescript
     * @param money
     * @param buyVipDay
     */
    private void createOrderId(LoginUser loginUser, String comeDescript, double money, int buyVipDay) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.oderId = "2222222222222";
        orderInfo.orderStatus = "成功兑换";
        orderInfo.money = money;
        orderInfo.buyVipDay = buyVipDay;
        orderInfo.isZfb = true;
        orderInfo.descript = comeDescript;
        orderInfo.downloadChannel = "qsy_vivo211";
        // Falls back to a random display name when the user has no nickname.
        orderInfo.nickName = loginUser.nickName != null ? loginUser.nickName : NameData.getInstance().getRandomName();
        orderInfo.imei = loginUser.getObjectId();
        // The save result is ignored, so a failed save goes unnoticed.
        orderInfo.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
            }
        });
    }

    /**
     * 消费用户积分
     */
    public void spentUserIntegral() {
        LoginUser loginUser = ApplicationLL.instance.getLoginUser();
        if (loginUser != null) {
            loginUser.integral -= 50;

            loginUser.update(loginUser.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    LogUtil.e("IConstant", "用户币变动!");
                }
            });
            // The in-memory user is stored again right away, without waiting for the server update
            // to finish.
            ApplicationLL.instance.setLoginUser(loginUser);
        }
    }

    /**
     * 给用户增加或变动积分
     */
    public void updateUserIntegral(final float integral, final OnLoadDataListener onLoadDataListener) {
        LoginUser loginUser = ApplicationLL.instance.getLoginUser();
        if (loginUser != null) {
            loginUser.integral += integral;
            loginUser.experience += integral;
            loginUser.update(loginUser.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    LogUtil.e("IConstant", "用户签名币变动!" + integral);
                    if (onLoadDataListener != null) {
                        onLoadDataListener.loadSuccess();
                    }
                }
            });
            ApplicationLL.instance.setLoginUser(loginUser);
        }
    }

    /**
     * 更新成为vip
     */
    public void toBeVip(final double money, int vipUseDay, final OnLoadDataListener onLoadDataListener) {
        final LoginUser loginUser = ApplicationLL.instance.getLoginUser();
        if (loginUser != null) {
            loginUser.setVip(true);
            loginUser.integral += (int) (money * 100);
            loginUser.remainUseDay += vipUseDay;
            loginUser.spentMoney += money;
            loginUser.update(loginUser.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    ApplicationLL.instance.setLoginUser(loginUser);
                    LogUtil.e("IConstant", "用户成功成为Vip,花费!" + money);
                    if (onLoadDataListener != null) {
                        onLoadDataListener.loadSuccess();
                    }

                }
            });
            // Stored right away as well as in the callback, so readers see VIP status before the
            // server confirms it.
            ApplicationLL.instance.setLoginUser(loginUser);
        } else {
            // With no signed-in user, nothing changes, but the listener still gets loadSuccess.
            if (onLoadDataListener != null) {
                onLoadDataListener.loadSuccess();
            }
        }
    }

    /**
     * 获取服务器配置信息
     *
     * @param context
     * @param onLoadDataListener
     */
    public void getServiceConfig(Context context, final OnLoadDataListener onLoadDataListener) {
        if (ApplicationLL.instance.configInfo == null) {
            // Sets a value from the local "is_pingjia" flag first; the query result below then
            // overwrites it.
            SystemConst.IS_PINGJIA_THIS = spUtils.getBoolean("is_pingjia", false);
            BmobQuery<ConfigInfo> query = new BmobQuery<ConfigInfo>();
            query.addWhereEqualTo("version", "qsy_vivo211");
            query.findObjects(new FindListener<ConfigInfo>() {
                @Override
                public void done(List<ConfigInfo> list, BmobException e) {
                    if (e != null) {
                        LogUtil.i("IConstant", "getServiceConfig->失败");
                        // A failed query sets IS_PINGJIA_THIS to true, the same as an empty
                        // result.
                        SystemConst.IS_PINGJIA_THIS = true;
                        if (onLoadDataListener != null) {
                            onLoadDataListener.loadSuccess();
                        }
                        return;
                    }
                    LogUtil.i("IConstant", "查询成功：共" + list.size() + "条数据。");
                    if (list != null && list.size() > 0) {
                        // When several configs match the channel version, only the first one is
                        // used and cached.
                        ConfigInfo configInfo = list.get(0);
                        ApplicationLL.instance.configInfo = configInfo;
                        if (!configInfo.enableFreeUse) {//若开始免费使用，则不会被判为评价，反之则为评价
                            SystemConst.IS_PINGJIA_THIS = true;
                        } else {
                            SystemConst.IS_PINGJIA_THIS = false;
                        }
                        if (onLoadDataListener != null) {
                            onLoadDataListener.loadSuccess();
                        }
                    } else {

                        SystemConst.IS_PINGJIA_THIS = true;
                        if (onLoadDataListener != null) {
                            onLoadDataListener.loadSuccess();
                        }
                    }
                }
            });
        } else {
            if (onLoadDataListener != null) {
                onLoadDataListener.loadSuccess();
            }
        }
    }

    /**
     * Callback that updateUserHead calls after the server update returns.
     */
    public interface OnUpdateHeadListener {
        public void success();
    }


    /**
     * With isAdd true, adds score to both points and experience; otherwise subtracts it from
     * points only. The in-memory user is changed in place before the server update.
     */
    public void updateUserScore(boolean isAdd, int score) {
        LoginUser loginUser = ApplicationLL.instance.getLoginUser();
        if (loginUser != null) {
            if (isAdd) {

                loginUser.integral += score;
                loginUser.experience += score;

            } else {
                loginUser.integral -= score;

            }
            loginUser.update(loginUser.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    LogUtil.e("IConstant", "更新成功:");
                }
            });
        }
    }


    /**
     * 更新用户头像
     */
    public void updateUserHead(final Context mContext, final String url, final OnUpdateHeadListener onUpdateHeadListener) {
        // url must not be null, since url.equals is called on it. Nothing happens when the user is
        // signed out or the URL is already the current avatar.
        LoginUser loginUser = ApplicationLL.instance.getLoginUser();
        if (loginUser != null && !url.equals(loginUser.headImageUrl)) {
            loginUser.headImageUrl = url;
            loginUser.update(loginUser.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    // The success toast and the listener call run whether or not e is null.
                    AlertUtil.showLong(mContext, "更新头像成功!");
                    LogUtil.e("IConstant", "用户成功更新头像");
                    if (onUpdateHeadListener != null) {
                        onUpdateHeadListener.success();
                    }
                }
            });
            ApplicationLL.instance.setLoginUser(loginUser);
        }
    }


}
