/*
 * Drives the user-system screens the way a person would: it types into fields, clicks buttons and
 * idles the main looper so queued backend answers arrive. It then checks toasts, finishing
 * screens, ApplicationLL's login user, and the rows read back with BmobQuery. The helpers build on
 * each other: openLogin leads to openRegister, register and login fill in and submit those
 * screens, and registerAndLogin chains the two and returns the logged-in user. Rows outlive a
 * single test, so each test that signs up takes a name from newName. clearDialogs resets the
 * static dialogs before each test so none is left over from an earlier one.
 */
package company.szkj.usersystem;

import company.szkj.watermark.TestSupport;
import org.junit.Before;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.vellatec.platform.common.WebActivity;
import com.vellatec.platform.widget.dailog.LDialog;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.AppStartActivity;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.model.FeedBackInfo;
import company.szkj.watermark.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The user system as a user runs it: register, login, auto-login, settings, account removal,
 * authority management and feedback, against the in-process backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSystemTest {
    /**
     * Runs before each test; checks such as the null progress dialog below only mean something
     * once any dialog left by an earlier test is cleared.
     */
    @Before
    public void clearDialogs() {
        TestSupport.freshDevice();
    }


    /**
     * Suffix counter shared by all tests, so two names made in the same millisecond still differ.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /** A user name no other test uses (the backend keeps its rows for the whole JVM). */
    private static String newName() {
        // The clock part keeps at most eight digits and the counter breaks ties: a clock part of
        // 12345678 and counter 3 give us123456783.
        return "us" + (System.currentTimeMillis() % 100000000) + SEQ.incrementAndGet();
    }

    private static void idle() {
        // Runs everything queued on the paused main looper, where backend answers and posted UI
        // work wait until a test lets them through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Checks that something was started and that it is the expected class, then builds that
        // screen from the same intent so its extras reach it.
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login screen, as a tool that needs a logged-in user opens it. */
    private static USLoginActivity openLogin() {
        return Robolectric.buildActivity(USLoginActivity.class).setup().get();
    }

    /** The register screen, opened from the login screen's "register" entry. */
    private static USRegisterActivity openRegister() {
        USLoginActivity login = openLogin();
        // The register screen is reached through this click rather than built directly, so the
        // tests also cover that entry.
        login.findViewById(R.id.tvRegisterNew).performClick();
        return start(shadowOf(login).getNextStartedActivity(), USRegisterActivity.class);
    }

    private static USRegisterActivity register(String name, String password, String again) {
        return register(name, password, again, true);
    }

    private static USRegisterActivity register(String name, String password, String again, boolean agree) {
        USRegisterActivity register = openRegister();
        type(register, R.id.etAccount, name);
        type(register, R.id.etPassword, password);
        type(register, R.id.etPasswordAgain, again);
        // With agree false the agreement click is skipped, so the submit should be stopped by that
        // rule alone.
        if (agree) {
            register.findViewById(R.id.tvUserRegister).performClick();
        }
        register.findViewById(R.id.btnSubmit).performClick();
        // The backend's answer to the submit is queued on the main looper; idling here lets the
        // toast and the finish happen before the helper returns.
        idle();
        return register;
    }

    private static USLoginActivity login(String name, String password) {
        USLoginActivity login = openLogin();
        type(login, R.id.etAccount, name);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnSubmit).performClick();
        idle();
        return login;
    }

    private static LoginUser registerAndLogin() {
        String name = newName();
        register(name, "secret1", "secret1");
        login(name, "secret1");
        // A successful login sets the in-memory user, which is checked against the new name before
        // it is returned.
        LoginUser user = ApplicationLL.instance.getLoginUser();
        assertEquals(name, user.getUsername());
        return user;
    }

    /** The backend's user row with that name, or null. */
    private static LoginUser backendUser(String name) {
        // A final list that the callback fills; findObjects answers through the main looper, so
        // the list is read only after idle.
        final List<LoginUser> found = new ArrayList<>();
        BmobQuery<LoginUser> query = new BmobQuery<>();
        query.addWhereEqualTo("username", name);
        query.findObjects(new FindListener<LoginUser>() {
            @Override
            public void done(List<LoginUser> list, BmobException e) {
                found.addAll(list);
            }
        });
        idle();
        // Only the first match is returned, or null when the query found none.
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<FeedBackInfo> feedbackOf(String imei) {
        final List<FeedBackInfo> found = new ArrayList<>();
        BmobQuery<FeedBackInfo> query = new BmobQuery<>();
        // Feedback tests pass the user's objectId here, since that is what a saved feedback row
        // holds in its imei column.
        query.addWhereEqualTo("imei", imei);
        query.findObjects(new FindListener<FeedBackInfo>() {
            @Override
            public void done(List<FeedBackInfo> list, BmobException e) {
                found.addAll(list);
            }
        });
        idle();
        return found;
    }

    // ---- 8.1 register ----

    @Test
    public void registerSignsUpWithSafeCodeAndNickname() {
        String name = newName();
        USRegisterActivity register = register(name, "abc123", "abc123");
        assertEquals("注册成功，快去登录体验吧！", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // The static progress dialog is back to null once the request is done, so no spinner is
        // left on screen.
        assertNull(LProgressLoadingDialog.progressDialog);

        LoginUser row = backendUser(name);
        // safe code: a random char, the password reversed with a random char after its third
        // char, a random char
        assertEquals(9, row.getSafeCode().length());
        // Worked example for abc123: reversed it is 321cba, a random char after its third char
        // gives 321?cba, and one random char on each side gives ?321?cba?, so indices 1..3 hold
        // 321 and indices 5..7 hold cba.
        assertEquals("321", row.getSafeCode().substring(1, 4));
        assertEquals("cba", row.getSafeCode().substring(5, 8));
        assertFalse(row.getNickName().isEmpty());
    }

    @Test
    public void registerRefusesATakenName() {
        String name = newName();
        register(name, "abc123", "abc123");
        // The same name with another password is refused, and the register screen stays open for a
        // correction.
        USRegisterActivity again = register(name, "other99", "other99");
        assertEquals("注册失败,账号有可能被占用！", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerKeepsTheFieldRules() {
        String name = newName();
        // The first five characters of a fresh name are one short of the six the account rule asks
        // for.
        register(name.substring(0, 5), "abc123", "abc123");
        assertEquals("账号至少6位!", ShadowToast.getTextOfLatestToast());
        // abc12 has five characters, one under the password rule.
        register(name, "abc12", "abc12");
        assertEquals("密码至少6位!", ShadowToast.getTextOfLatestToast());
        // The two passwords differ only in their last character, so only the match rule can reject
        // them.
        register(name, "abc123", "abc124");
        assertEquals("两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
        // All fields are valid, but the agreement is not accepted.
        register(name, "abc123", "abc123", false);
        assertEquals("请先阅读并同意用户协议和隐私协议!", ShadowToast.getTextOfLatestToast());
        // None of the four attempts reached the backend: neither the name nor its five-character
        // prefix has a row.
        assertNull(backendUser(name));
        assertNull(backendUser(name.substring(0, 5)));
    }

    // ---- 8.2 login ----

    @Test
    public void loginUpdatesTheUserAndRemembersTheAccount() {
        String name = newName();
        register(name, "secret1", "secret1");
        USLoginActivity login = login(name, "secret1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertNull(LProgressLoadingDialog.progressDialog);

        LoginUser user = ApplicationLL.instance.getLoginUser();
        assertEquals(name, user.getUsername());
        LoginUser row = backendUser(name);
        // The first login counts one use; the auto-login test later expects 2.
        assertEquals(1, row.getUseCounts());
        // Login writes the build's channel, its version and a non-empty phone model into the row.
        assertEquals("qsy_vivo211", row.getDownloadChannel());
        assertEquals("1.0", row.getCurrentVersion());
        assertFalse(row.getMobileName().isEmpty());

        // the next time the login screen opens it shows the remembered account
        USLoginActivity next = openLogin();
        // The account field is filled from what the successful login stored.
        assertEquals(name, text(next, R.id.etAccount));
    }

    @Test
    public void loginRefusesAWrongPassword() {
        String name = newName();
        register(name, "secret1", "secret1");
        // A wrong password keeps the screen open, sets no user and still clears the progress
        // dialog.
        USLoginActivity login = login(name, "secret2");
        assertEquals("登录失败，请检查账号密码是否正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(ApplicationLL.instance.getLoginUser());
        assertNull(LProgressLoadingDialog.progressDialog);
    }

    @Test
    public void qqLoginWithoutQqAppIsStoppedWithTheScreensMessage() {
        USLoginActivity login = openLogin();
        // The test device has no app for this login installed, so the click ends on the screen's
        // missing-app message and no one is logged in.
        login.findViewById(R.id.btnSubmitQQ).performClick();
        idle();
        assertEquals("未安装QQ应用，请先下载安装QQ!", ShadowToast.getTextOfLatestToast());
        assertNull(ApplicationLL.instance.getLoginUser());
    }

    // ---- 8.3 auto-login ----

    @Test
    public void mainScreenLogsTheRememberedAccountInOnStart() {
        LoginUser user = registerAndLogin();
        ApplicationLL.instance.setLoginUser(null); // a new start of the app: nobody in memory

        // Building MainActivity runs its onStart, which logs the stored account back in; idle lets
        // the backend's answer arrive.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        LoginUser again = ApplicationLL.instance.getLoginUser();
        assertNotNull(again);
        assertEquals(user.getUsername(), again.getUsername());
        // That second login raised the row's use count from 1 to 2.
        assertEquals(2, backendUser(user.getUsername()).getUseCounts());
        assertNull(LProgressLoadingDialog.progressDialog);
    }

    // ---- 8.4 settings ----

    @Test
    public void settingsShowsVersionAndOpensAgreementsAndRating() {
        USSettingActivity settings = Robolectric.buildActivity(USSettingActivity.class).setup().get();
        // The label joins a fixed prefix and the version name, which is 1.0 in this build, the
        // same value login writes as currentVersion.
        assertEquals("版本号:1.0", text(settings, R.id.tvVersionName));

        // Each click starts one screen, and getNextStartedActivity takes the started screens off
        // in order, so each check reads the intent its own click started.
        settings.findViewById(R.id.tvSetting2).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://www.company.example/AppHtml/qsybAppYscl.html", privacy.getStringExtra(WebActivity.URL));

        settings.findViewById(R.id.tvSetting3).performClick();
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://www.company.example/AppHtml/qsybAppYhzcxy.html", agreement.getStringExtra(WebActivity.URL));

        settings.findViewById(R.id.tvSetting4).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        // Rating opens a market link for the app's own package by ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=company.szkj.watermark", rate.getDataString());
    }

    @Test
    public void settingsLogOutClearsTheUserAndOpensLogin() {
        registerAndLogin();
        USSettingActivity settings = Robolectric.buildActivity(USSettingActivity.class).setup().get();
        settings.findViewById(R.id.tvLoginExit).performClick();
        // Log-out asks first; the popup's positive button goes through with it.
        TestSupport.confirmPopup();
        assertNull(ApplicationLL.instance.getLoginUser());
        assertTrue(settings.isFinishing());
        // the login screen that opens does not log the account straight back in
        start(shadowOf(settings).getNextStartedActivity(), USLoginActivity.class);
        // Idling lets any login the new screen might start finish, so the null user below shows
        // that none happened.
        idle();
        assertNull(ApplicationLL.instance.getLoginUser());
    }

    @Test
    public void withdrawingTheAgreementRestartsAndAsksAgainOnTheNextToolUse() {
        USSettingActivity settings = Robolectric.buildActivity(USSettingActivity.class).setup().get();
        settings.findViewById(R.id.notAgreeNow).performClick();
        // Withdrawing asks in the static LDialog; its ok view confirms.
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        assertTrue(settings.isFinishing());
        // Confirming finishes settings and restarts the app at AppStartActivity.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), restart.getComponent().getClassName());

        // a tool on the home tab now asks for the agreement first
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A home-tab tool now shows the no-agreement tip instead of opening, checked against
        // UserSystemUtils.NO_AGREE_TIP.
        main.findViewById(R.id.home_tab_0).performClick();
        assertTrue(LDialog.alertDialog.isShowing());
        assertEquals(UserSystemUtils.NO_AGREE_TIP, ((TextView) LDialog.alertDialog
                .findViewById(com.vellatec.platform.R.id.dailog_content)).getText().toString());
    }

    // ---- 8.5 account removal ----

    @Test
    public void accountRemovalShowsTheAccountAndDeletesIt() {
        LoginUser user = registerAndLogin();
        USAccountManageActivity manage = Robolectric.buildActivity(USAccountManageActivity.class).setup().get();
        // The screen shows the account's name, creation time and nickname as the in-memory user
        // holds them.
        assertEquals(user.getUsername(), text(manage, R.id.tvAccountNumber));
        assertEquals(user.getCreatedAt(), text(manage, R.id.tvAccountTime));
        assertEquals(user.getNickName(), text(manage, R.id.tvAccountNickName));
        // getCreatedFromResId tells which drawable the vip ImageView was given; a new account gets
        // the no-vip icon.
        assertEquals(R.drawable.icon_vip_no,
                shadowOf(((ImageView) manage.findViewById(R.id.ivAccountVip)).getDrawable()).getCreatedFromResId());

        manage.findViewById(R.id.tvAccountOut).performClick();
        // Confirming the popup deletes the backend row before the next LDialog is answered.
        TestSupport.confirmPopup();
        assertNull(backendUser(user.getUsername()));
        // The dialog's ok clears the in-memory user, finishes the screen and starts the login
        // screen.
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        assertNull(ApplicationLL.instance.getLoginUser());
        assertTrue(manage.isFinishing());
        start(shadowOf(manage).getNextStartedActivity(), USLoginActivity.class);
    }

    @Test
    public void accountRemovalThatFailsSaysSoAndKeepsTheUser() {
        LoginUser user = registerAndLogin();
        USAccountManageActivity manage = Robolectric.buildActivity(USAccountManageActivity.class).setup().get();
        // the server no longer has the row, so its delete fails
        new LoginUser().delete(user.getObjectId(), new cn.bmob.v3.listener.UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        // Idling runs that delete first, so the row is already gone when the screen asks to delete
        // it.
        idle();
        manage.findViewById(R.id.tvAccountOut).performClick();
        TestSupport.confirmPopup();
        // The failure comes back in the LDialog's body, while the user and the screen stay.
        assertEquals("注销失败，请稍后再试!", ((TextView) LDialog.alertDialog
                .findViewById(com.vellatec.platform.R.id.dailog_content)).getText().toString());
        assertNotNull(ApplicationLL.instance.getLoginUser());
        assertFalse(manage.isFinishing());
    }

    // ---- 8.6 authority management ----

    @Test
    public void authorityEntriesOpenTheAppsSystemSettings() {
        USAuthorityManageActivity authority = Robolectric.buildActivity(USAuthorityManageActivity.class).setup().get();
        // Both permission entries open the same app-details settings page for this package; each
        // loop round takes the one intent its click started.
        for (int id : new int[]{R.id.goSetCamera, R.id.goSetWrite}) {
            authority.findViewById(id).performClick();
            Intent intent = shadowOf(authority).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
            assertEquals("package:company.szkj.watermark", intent.getDataString());
        }
    }

    // ---- 8.7 feedback ----

    private static USFeedBackActivity openFeedback() {
        USSettingActivity settings = Robolectric.buildActivity(USSettingActivity.class).setup().get();
        // Feedback is reached from the first settings entry.
        settings.findViewById(R.id.tvSetting1).performClick();
        return start(shadowOf(settings).getNextStartedActivity(), USFeedBackActivity.class);
    }

    @Test
    public void feedbackIsSavedWithTheUsersId() {
        LoginUser user = registerAndLogin();
        USFeedBackActivity feedback = openFeedback();
        type(feedback, R.id.feedback_input, "the export is slow");
        type(feedback, R.id.feedback_contact, "qq 12345678");
        feedback.findViewById(R.id.feedback_submit).performClick();
        idle();
        assertEquals(feedback.getString(R.string.feedback_tip), ShadowToast.getTextOfLatestToast());
        // A saved submit empties the input, ready for the next message.
        assertEquals("", text(feedback, R.id.feedback_input));

        List<FeedBackInfo> rows = feedbackOf(user.getObjectId());
        // There is exactly one row, since the account is new and nothing else was sent with its
        // id.
        assertEquals(1, rows.size());
        assertEquals("the export is slow", rows.get(0).content);
        assertEquals("qq 12345678", rows.get(0).contact);
    }

    @Test
    public void feedbackRefusesTooShortContentOrContact() {
        LoginUser user = registerAndLogin();
        USFeedBackActivity feedback = openFeedback();
        type(feedback, R.id.feedback_input, "ab");
        type(feedback, R.id.feedback_contact, "qq 12345678");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // Two characters is too short for content; this rule answers with a toast.
        assertEquals("意见内容字数太少!", ShadowToast.getTextOfLatestToast());

        // abc passes the content rule, so the seven-character contact is what gets refused, this
        // time in an LDialog.
        type(feedback, R.id.feedback_input, "abc");
        type(feedback, R.id.feedback_contact, "1234567");
        feedback.findViewById(R.id.feedback_submit).performClick();
        idle();
        assertTrue(LDialog.alertDialog.isShowing());
        // Neither refused submit saved a row for the user.
        assertTrue(feedbackOf(user.getObjectId()).isEmpty());
    }
}
