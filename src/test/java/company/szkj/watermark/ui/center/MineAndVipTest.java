/*
 * Robolectric tests that drive the mine tab of MainActivity, the VIP page ApaActivity, the login
 * screen and WXPayEntryActivity through their views, then check what was saved by querying the
 * Bmob backend directly. A test first makes an account with newUser and logs in with logIn,
 * because the order, pre-order and due-record queries filter the imei column by that user's
 * objectId. buyWithWeChat and weChatAnswers replay a WeChat payment reply, and placedDaysAgo ages
 * a saved order so expiry can be tested. State carried between steps includes
 * ApplicationLL.instance's login user, the static LDialog.alertDialog, the pay_result_flag_wx
 * preference and Robolectric's queue of started activities, which lastStarted drains.
 */
package company.szkj.watermark.ui.center;

import company.szkj.watermark.TestSupport;
import org.junit.Before;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vellatec.platform.widget.dailog.LDialog;

import company.szkj.usersystem.LoginUser;
import company.szkj.usersystem.USFeedBackActivity;
import company.szkj.usersystem.USLoginActivity;
import company.szkj.usersystem.USSettingActivity;
import company.szkj.watermark.ApaActivity;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.model.OrderInfo;
import company.szkj.watermark.model.PrePayInfo;
import company.szkj.watermark.model.VipDueInfo;
import company.szkj.watermark.ui.MainActivity;
import company.szkj.watermark.ui.jointimage.MyJointImageActivity;
import company.szkj.watermark.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MineAndVipTest {
    /**
     * JUnit runs this before every test method, so each test begins from whatever
     * TestSupport.freshDevice sets up.
     */
    @Before
    public void clearDialogs() {
        TestSupport.freshDevice();
    }

    /**
     * Shared by newUser and logIn, so the login screen is given the same password that signUp
     * stored.
     */
    private static final String PASSWORD = "secret99";

    /**
     * Used by weChatAnswers for the target package name and by the first test to grant a
     * permission.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks already queued on the main looper, so backend callbacks posted there have run
     * before results are read; it does not move the clock forward, which is what settle does.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** A new user in the backend, as registering makes one; returns the account name. */
    private static String newUser(String nickName) {
        // The name is "vip" plus nanoTime modulo 10^12, so at most 15 characters, and a repeat
        // between two calls in one run is unlikely.
        String account = "vip" + System.nanoTime() % 1000000000000L;
        LoginUser user = new LoginUser();
        user.setUsername(account);
        user.setPassword(PASSWORD);
        user.setNickName(nickName);
        // The sign-up result is ignored; a failed sign-up shows up later as logIn's assertNotNull
        // failing.
        user.signUp(new SaveListener<LoginUser>() {
            @Override
            public void done(LoginUser result, BmobException e) {
            }
        });
        idle();
        return account;
    }

    /** Logs in on the login screen as the user does. */
    private static LoginUser logIn(String account) {
        // setup() runs create, start and resume, so etAccount and etPassword exist before text is
        // typed into them.
        USLoginActivity login = Robolectric.buildActivity(USLoginActivity.class).setup().get();
        login.etAccount.setText(account);
        login.etPassword.setText(PASSWORD);
        // The click goes through the screen's own login path; after idle the app-wide login user
        // must be set, which assertNotNull checks.
        login.findViewById(R.id.btnSubmit).performClick();
        idle();
        LoginUser user = ApplicationLL.instance.getLoginUser();
        assertNotNull(user);
        return user;
    }

    /**
     * Every caller passes a user's objectId as the imei value, so these queries return the rows
     * tied to one user; at most 100 rows come back.
     */
    private static <T> BmobQuery<T> byImei(String imei) {
        BmobQuery<T> query = new BmobQuery<>();
        query.addWhereEqualTo("imei", imei);
        query.setLimit(100);
        return query;
    }

    private static List<OrderInfo> orders(String imei) {
        // The list is filled in the callback and only returned after idle, so the callback has run
        // by then.
        final List<OrderInfo> found = new ArrayList<>();
        MineAndVipTest.<OrderInfo>byImei(imei).findObjects(new FindListener<OrderInfo>() {
            @Override
            public void done(List<OrderInfo> list, BmobException e) {
                found.addAll(list);
            }
        });
        idle();
        return found;
    }

    private static List<PrePayInfo> preOrders(String imei) {
        final List<PrePayInfo> found = new ArrayList<>();
        MineAndVipTest.<PrePayInfo>byImei(imei).findObjects(new FindListener<PrePayInfo>() {
            @Override
            public void done(List<PrePayInfo> list, BmobException e) {
                found.addAll(list);
            }
        });
        idle();
        return found;
    }

    private static List<VipDueInfo> dueRecords(String imei) {
        final List<VipDueInfo> found = new ArrayList<>();
        MineAndVipTest.<VipDueInfo>byImei(imei).findObjects(new FindListener<VipDueInfo>() {
            @Override
            public void done(List<VipDueInfo> list, BmobException e) {
                found.addAll(list);
            }
        });
        idle();
        return found;
    }

    /**
     * Reads the user row again from the backend rather than the in-memory login user, so
     * assertions see what was actually saved; exactly one row must match the objectId.
     */
    private static LoginUser storedUser(String objectId) {
        final List<LoginUser> found = new ArrayList<>();
        BmobQuery<LoginUser> query = new BmobQuery<>();
        query.addWhereEqualTo("objectId", objectId);
        query.findObjects(new FindListener<LoginUser>() {
            @Override
            public void done(List<LoginUser> list, BmobException e) {
                found.addAll(list);
            }
        });
        idle();
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** Ages an order in the backend stand-in, as if it had been placed that many days ago. */
    @SuppressWarnings("unchecked")
    private static void placedDaysAgo(OrderInfo order, int days) throws Exception {
        // Reflection reaches the static table method of cn.bmob.v3.BmobStore and takes the
        // "OrderInfo" rows map keyed by objectId, then overwrites that row's createdAt text. For
        // days 10 the new time is now minus 10 days minus 1 hour, so the order's age is slightly
        // more than the whole days asked for.
        Method table = Class.forName("cn.bmob.v3.BmobStore").getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        Map<String, Map<String, Object>> rows = (Map<String, Map<String, Object>>) table.invoke(null, "OrderInfo");
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, -days);
        when.add(Calendar.HOUR, -1);
        rows.get(order.getObjectId()).put("createdAt",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(when.getTime()));
    }

    /** The WeChat app answering a payment: it starts the app's WXPayEntryActivity with its response. */
    private WXPayEntryActivity weChatAnswers(int errCode) {
        // The PayResp carrying errCode is written into a bundle and sent through the SDK's
        // MMessageActV2 channel.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresponse";
        args.bundle = bundle;
        // The sending context reports the package com.tencent.mm, so the send appears to come from
        // the WeChat app.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send must report success; the intent it started is then taken from lastStarted and used
        // to create WXPayEntryActivity, which handles the reply in onCreate.
        assertTrue(MMessageActV2.send(weChat, args));
        return Robolectric.buildActivity(WXPayEntryActivity.class, lastStarted()).create().get();
    }

    /**
     * On the VIP page: WeChat chosen, the plan tapped, the WeChat app's answer arriving while the
     * pre-order request is still out, then back on the VIP page.
     */
    private ActivityController<ApaActivity> buyWithWeChat(int planId, int errCode) {
        // The page is paused before the reply and resumed after it, as when the user switches to
        // WeChat and back. idle is only called after resume, so the pre-order request is still
        // pending when WXPayEntryActivity handles the reply; the assertion requires that activity
        // to finish itself.
        ActivityController<ApaActivity> page = Robolectric.buildActivity(ApaActivity.class).setup();
        page.get().findViewById(R.id.pay_type_weixin).performClick();
        page.get().findViewById(planId).performClick();
        page.pause();
        assertTrue(weChatAnswers(errCode).isFinishing());
        page.resume();
        idle();
        return page;
    }

    private static FragmentMine mineTab(MainActivity main) {
        // The third button of the bottom radio group opens the mine tab; after idle the fragment
        // manager is searched for a FragmentMine, and an AssertionError is thrown if none was
        // added.
        RadioGroup tabs = main.findViewById(R.id.main_bottom_btn_layout);
        tabs.getChildAt(2).performClick();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMine) {
                return (FragmentMine) fragment;
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static View view(FragmentMine mine, int id) {
        return mine.getView().findViewById(id);
    }

    /** Whether top, shown and opaque, stands over the whole of under on screen. */
    private static boolean covers(View top, View under) {
        Rect topRect = new Rect();
        Rect underRect = new Rect();
        return top.isShown() && top.getGlobalVisibleRect(topRect) && under.getGlobalVisibleRect(underRect)
                && topRect.contains(underRect) && top.getBackground().getOpacity() == PixelFormat.OPAQUE;
    }

    private static String text(FragmentMine mine, int id) {
        return ((TextView) view(mine, id)).getText().toString();
    }

    /** The last screen the app asked to start. */
    private static Intent lastStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    /**
     * Class name of the last started screen, or null when nothing was started.
     */
    private static String started() {
        Intent intent = lastStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsLoginAreaThenTheUserAfterPullDownAndOpensEachEntry() {
        String account = newUser("Ann");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        FragmentMine mine = mineTab(main);
        // Before login the login area shows and the VIP upgrade row is hidden.
        assertEquals(View.VISIBLE, view(mine, R.id.llUSLoginArea).getVisibility());
        assertEquals(View.GONE, view(mine, R.id.llVipUpdate).getVisibility());

        view(mine, R.id.llUSLoginArea).performClick();
        assertEquals(USLoginActivity.class.getName(), started());
        logIn(account);

        // A pull-to-refresh gesture makes the tab show the logged-in user; the expected values
        // below are what a newly registered account shows after one login.
        pullDown(mine);
        assertEquals(View.GONE, view(mine, R.id.llUSLoginArea).getVisibility());
        assertEquals("Ann", text(mine, R.id.mine_user_name));
        assertEquals("1", text(mine, R.id.mine_login_count));
        assertEquals("100", text(mine, R.id.mine_share_count));
        assertEquals(main.getString(R.string.user_center_level_desc, "3", "Lv3"), text(mine, R.id.mine_user_level));
        // A non-VIP user sees the upgrade row and no due date.
        assertEquals(View.VISIBLE, view(mine, R.id.llVipUpdate).getVisibility());
        assertEquals(View.GONE, view(mine, R.id.tvVipDue).getVisibility());

        view(mine, R.id.tvRight).performClick();
        assertEquals(USSettingActivity.class.getName(), started());
        view(mine, R.id.llVipUpdate).performClick();
        assertEquals(ApaActivity.class.getName(), started());
        // The permission is granted before the joint-image entry is tapped, and the test then
        // expects that screen to start.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view(mine, R.id.tvMineJointImage).performClick();
        assertEquals(MyJointImageActivity.class.getName(), started());
        view(mine, R.id.tv_mine_sentence).performClick();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", started());

        // logged out in the settings, back on the tab the login area hides the old user's header
        USSettingActivity settings = Robolectric.buildActivity(USSettingActivity.class).setup().get();
        settings.findViewById(R.id.tvLoginExit).performClick();
        TestSupport.confirmPopup();
        // Pausing and resuming the activity runs the tab's resume path again after logout; settle
        // lets the header animation finish.
        controller.pause().resume();
        settle();
        // Checks that the login area is drawn opaquely over the user name, rather than checking
        // the name view's visibility.
        assertTrue(covers(view(mine, R.id.llUSLoginArea), view(mine, R.id.mine_user_name)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void daysLeftAddUpFromTheUsersOrders() throws Exception {
        // a nickname as long as the ones the app gives at registration
        LoginUser user = logIn(newUser("上官求败2226336"));
        // sure_pay0 is the 31-day plan; that order is aged 10 days before the 92-day plan
        // sure_pay1 is bought.
        buyWithWeChat(R.id.sure_pay0, 0);
        placedDaysAgo(orders(user.getObjectId()).get(0), 10);
        buyWithWeChat(R.id.sure_pay1, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentMine mine = mineTab(main);
        // 31 days bought 10 days ago leave 21, added to the 92 just bought
        assertEquals(View.GONE, view(mine, R.id.llVipUpdate).getVisibility());
        // 31 − 10 = 21 days left on the first order plus 92 = 113; the message shown on failure is
        // the actual text.
        assertTrue(text(mine, R.id.vip_days), text(mine, R.id.vip_days).startsWith("113"));
        // the whole figure is drawn, on one line
        TextView days = (TextView) view(mine, R.id.vip_days);
        // Native graphics mode gives real text widths, so the drawn rect being at least the
        // measured text width means the figure is not clipped.
        Rect drawn = new Rect();
        assertTrue(days.getGlobalVisibleRect(drawn));
        assertTrue(drawn.width() >= (int) Math.ceil(days.getPaint().measureText(days.getText().toString())));
        assertEquals(1, days.getLineCount());
        // The due date expected is 114 days from today, one more than the day count shown.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 114);
        assertTrue(text(mine, R.id.tvVipDue).startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(due.getTime())));
        assertTrue(storedUser(user.getObjectId()).isVip);
        // No due record is written while the VIP time has not run out.
        assertTrue(dueRecords(user.getObjectId()).isEmpty());
    }

    @Test
    public void anExpiredVipIsRecordedAndTurnedOff() throws Exception {
        LoginUser user = logIn(newUser("Cid"));
        buyWithWeChat(R.id.sure_pay0, 0);
        // A 31-day order aged 40 days has run out, which should trigger the expiry handling when
        // the tab loads.
        placedDaysAgo(orders(user.getObjectId()).get(0), 40);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentMine mine = mineTab(main);
        List<VipDueInfo> records = dueRecords(user.getObjectId());
        // Exactly one due record is written, marked as closing the VIP, with money 18.0, the price
        // of the 31-day plan.
        assertEquals(1, records.size());
        assertTrue(records.get(0).isCloseVip);
        assertEquals(18.0, records.get(0).money, 0.001);
        assertFalse(storedUser(user.getObjectId()).isVip);
        assertEquals(View.VISIBLE, view(mine, R.id.tvVipDue).getVisibility());
        // The expiry dialog's OK button leads to the VIP page.
        assertTrue(LDialog.alertDialog.isShowing());
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        assertEquals(ApaActivity.class.getName(), started());

        // the next start shows the upgrade row and records the expiry no second time
        FragmentMine next = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.VISIBLE, view(next, R.id.llVipUpdate).getVisibility());
        assertEquals(1, dueRecords(user.getObjectId()).size());
    }

    @Test
    public void nicknameDialogSavesAShortNameRefusesALongOneAndEmptyKeepsTheLabel() {
        LoginUser user = logIn(newUser("Dee"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentMine mine = mineTab(main);

        // A short name is saved both on screen and in the backend row.
        view(mine, R.id.tv_mine_nickname).performClick();
        ((EditText) LDialog.alertDialog.findViewById(R.id.dailog_input_content)).setText("Dora");
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        idle();
        assertEquals("Dora", text(mine, R.id.mine_user_name));
        assertEquals("Dora", storedUser(user.getObjectId()).nickName);

        view(mine, R.id.tv_mine_nickname).performClick();
        ((EditText) LDialog.alertDialog.findViewById(R.id.dailog_input_content)).setText("D123456789012345678901234567890");
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        idle();
        assertEquals(main.getString(2136116583 ^ 0x438dcf), ShadowToast.getTextOfLatestToast());
        assertEquals("Dora", storedUser(user.getObjectId()).nickName);

        // With nothing typed, OK leaves the label unchanged.
        view(mine, R.id.tv_mine_nickname).performClick();
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        idle();
        assertEquals("Dora", text(mine, R.id.mine_user_name));
    }

    @Test
    public void aNicknameTheServerDoesNotSaveIsReportedAndNotKept() {
        LoginUser user = logIn(newUser("Dee"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentMine mine = mineTab(main);
        // the account is gone from the server, so the update finds no row
        new LoginUser().delete(user.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        idle();

        view(mine, R.id.tv_mine_nickname).performClick();
        ((EditText) LDialog.alertDialog.findViewById(R.id.dailog_input_content)).setText("Dora");
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        idle();
        // The error dialog's text must begin with the expected string resource, and neither the
        // in-memory user nor the label takes the new name.
        String shown = ((TextView) LDialog.alertDialog.findViewById(R.id.dailog_content)).getText().toString();
        assertTrue(shown.startsWith(main.getString(2135593874 ^ 0x5b92de)));
        assertEquals("Dee", ApplicationLL.instance.getLoginUser().nickName);
        assertEquals("Dee", text(mine, R.id.mine_user_name));
    }

    @Test
    public void vipPageShowsThePlansAndItsQuestionLeadsToFeedback() {
        ApaActivity page = Robolectric.buildActivity(ApaActivity.class).setup().get();
        // Each of the four plan views must show the price string at the same index.
        int[] prices = {R.id.sure_pay0, R.id.sure_pay1, R.id.sure_pay2, R.id.sure_pay3};
        int[] texts = {R.string.pay_price_0, R.string.pay_price_1, R.string.pay_price_2, R.string.pay_price_3};
        for (int i = 0; i < prices.length; i++) {
            assertEquals(page.getString(texts[i]), ((TextView) page.findViewById(prices[i])).getText().toString());
        }
        // The question icon opens a dialog whose OK button starts the feedback screen.
        page.findViewById(R.id.ivRight).performClick();
        assertTrue(LDialog.alertDialog.isShowing());
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        assertEquals(USFeedBackActivity.class.getName(), started());
    }

    @Test
    public void weChatPaymentMakesTheUserVipForThePlansDaysAndSavesTheOrder() {
        LoginUser user = logIn(newUser("Eve"));
        // sure_pay1 is the 92-day plan at 46.0.
        ApaActivity page = buyWithWeChat(R.id.sure_pay1, 0).get();

        List<PrePayInfo> preOrders = preOrders(user.getObjectId());
        // One pre-order is saved with isZfb false, and the paid order carries the same oderId.
        assertEquals(1, preOrders.size());
        assertFalse(preOrders.get(0).isZfb);
        List<OrderInfo> orders = orders(user.getObjectId());
        assertEquals(1, orders.size());
        assertEquals(92, orders.get(0).buyVipDay);
        assertEquals(46.0, orders.get(0).money, 0.001);
        assertEquals(preOrders.get(0).oderId, orders.get(0).oderId);
        assertEquals(page.getString(R.string.has_pay_success_order), orders.get(0).orderStatus);
        LoginUser stored = storedUser(user.getObjectId());
        assertTrue(stored.isVip);
        assertEquals(92, stored.remainUseDay);
        assertEquals(page.getString(R.string.pay_44),
                ((TextView) LDialog.alertDialog.findViewById(R.id.dailog_content)).getText().toString());
        // The default passed is true, so false means the flag was explicitly written as false
        // after the payment was handled.
        assertFalse(page.spUtils.getBoolean("pay_result_flag_wx", true));
    }

    @Test
    public void aFailedWeChatResponseLeavesTheUserUnpaid() {
        LoginUser user = logIn(newUser("Fay"));
        int toasts = ShadowToast.shownToastCount();
        // errCode −2 is passed as the reply; the result is only checked once a new toast has
        // appeared.
        ApaActivity page = buyWithWeChat(R.id.sure_pay2, -2).get();
        waitForToast(toasts);
        // The pre-order is still saved, but no paid order exists and the user is not VIP, either
        // stored or in memory.
        assertEquals(1, preOrders(user.getObjectId()).size());
        assertTrue(orders(user.getObjectId()).isEmpty());
        assertFalse(storedUser(user.getObjectId()).isVip);
        assertFalse(ApplicationLL.instance.getLoginUser().isVip);
        assertFalse(page.spUtils.getBoolean("pay_result_flag_wx", true));
    }

    @Test
    public void alipayWithNoAppOrNetworkStaysUnpaidAndSaysSo() {
        LoginUser user = logIn(newUser("Gus"));
        // the SDK answers "duplicate request" within 3 s of the device's start; let the clock pass that
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // sure_pay3 pays through Alipay; with no app or network the SDK reports failure, shown as
        // the toast.
        ApaActivity page = Robolectric.buildActivity(ApaActivity.class).setup().get();
        int toasts = ShadowToast.shownToastCount();
        page.findViewById(R.id.sure_pay3).performClick();
        waitForToast(toasts);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        List<PrePayInfo> preOrders = preOrders(user.getObjectId());
        assertEquals(1, preOrders.size());
        // The pre-order is saved with isZfb true, but no paid order follows.
        assertTrue(preOrders.get(0).isZfb);
        assertTrue(orders(user.getObjectId()).isEmpty());
        assertFalse(storedUser(user.getObjectId()).isVip);
    }

    @Test
    public void aPaymentLostBeforeLoginIsMadeUpAtLoginAndTheFlagThenCleared() {
        String account = newUser("Hal");
        // The payment reply arrives before anyone is logged in and with no VIP page open.
        weChatAnswers(0);
        LoginUser user = logIn(account);
        // Login must make up the lost payment as a 31-day order at 18.0 and make the stored user
        // VIP.
        List<OrderInfo> orders = orders(user.getObjectId());
        assertEquals(1, orders.size());
        assertEquals(31, orders.get(0).buyVipDay);
        assertEquals(18.0, orders.get(0).money, 0.001);
        assertTrue(storedUser(user.getObjectId()).isVip);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        // Opening the mine tab afterwards clears the flag and must not add a second order.
        assertFalse(main.spUtils.getBoolean("pay_result_flag_wx", true));
        assertEquals(1, orders(user.getObjectId()).size());
    }

    @Test
    public void aPaymentLostWhileLoggedInIsMadeUpOnTheNextTabChange() {
        LoginUser user = logIn(newUser("Ida"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The reply arrives while MainActivity is open; switching to the mine tab makes it up.
        weChatAnswers(0);
        mineTab(main);
        List<OrderInfo> orders = orders(user.getObjectId());
        assertEquals(1, orders.size());
        assertEquals(31, orders.get(0).buyVipDay);
        LoginUser stored = storedUser(user.getObjectId());
        assertTrue(stored.isVip);
        // The stored user's spentMoney takes the 18.0 of the made-up order.
        assertEquals(18.0, stored.spentMoney, 0.001);
    }

    private static void waitForToast(int shownBefore) {
        // At most 1200 rounds of 50 ms real sleep, about 60 seconds, each followed by idle so
        // results posted back to the main thread are handled; it stops as soon as the toast count
        // changes.
        for (int i = 0; i < 1200 && ShadowToast.shownToastCount() == shownBefore; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Fails if no new toast appeared within the wait.
        assertTrue(ShadowToast.shownToastCount() > shownBefore);
    }

    private static void pullDown(FragmentMine mine) {
        // Simulates a finger drag on the refresh layout: down at y 10, then 30 moves from y 20 to
        // 600 in steps of 20, each timed y ms after the down, then up at y 600 at 700 ms.
        in.srain.cube.views.ptr.PtrFrameLayout ptr = (in.srain.cube.views.ptr.PtrFrameLayout) view(mine, R.id.me_ptr_layout);
        long t = android.os.SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 600, 0));
        settle();
    }

    /** The refresh header scrolls back frame by frame as time passes; idling alone would never end its scroll. */
    private static void settle() {
        ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        // Each frame moves the clock 16 ms and runs one task, for at most 1000 frames, about 16
        // seconds of simulated time; the loop stops early once the looper is idle.
        for (int frame = 0; frame < 1000 && !looper.isIdle(); frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            looper.runOneTask();
        }
        idle();
    }
}
