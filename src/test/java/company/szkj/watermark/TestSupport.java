package company.szkj.watermark;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;

import com.vellatec.platform.widget.dailog.BaseDialog;
import com.vellatec.platform.widget.dailog.LDialog;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.usersystem.USLoginActivity;
import company.szkj.usersystem.USRegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** What several job tests share: a fresh device state, and the user's way to an account. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The app's one static dialog of each kind may still hold a window of an earlier test, so they
     * are let go; a phone's shared storage is mounted, so files go under Robolectric's own folder.
     */
    public static void freshDevice() {
        // Each static dialog is cleared before the next test can reuse a window from an earlier
        // one.
        LDialog.alertDialog = null;
        // This field is reached by reflection; the other two are set directly.
        ReflectionHelpers.setStaticField(BaseDialog.class, "alertDialog", null);
        LProgressLoadingDialog.progressDialog = null;
        // Without a mounted state, the app's checks for shared storage would fail and files would
        // not be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Presses the confirm button of the popup on screen (log-out, account removal). */
    public static void confirmPopup() {
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // Fails here when no popup is showing, instead of clicking a stale one.
        assertTrue(popup.isShowing());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted, so the confirmed action has happened when this returns.
        ShadowLooper.idleMainLooper();
    }

    /** Registers a new account on the register screen, then logs in with it on the login screen. */
    public static void registerAndLogin(String prefix) {
        // Up to eight digits of nanoTime, e.g. "image" + 12345678, so repeated runs most likely
        // get a new account name.
        String account = prefix + System.nanoTime() % 100000000;
        USRegisterActivity register = Robolectric.buildActivity(USRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.etAccount)).setText(account);
        ((EditText) register.findViewById(R.id.etPassword)).setText("secret1");
        ((EditText) register.findViewById(R.id.etPasswordAgain)).setText("secret1");
        // Both clicks, in this order, as a user would make them on the register screen.
        register.findViewById(R.id.tvUserRegister).performClick();
        register.findViewById(R.id.btnSubmit).performClick();
        // Lets the registration finish before the login screen is built.
        ShadowLooper.idleMainLooper();
        USLoginActivity login = Robolectric.buildActivity(USLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnSubmit).performClick();
        ShadowLooper.idleMainLooper();
        // The login must have set the logged-in user; every later step assumes it.
        assertNotNull(ApplicationLL.instance.getLoginUser());
    }
}
