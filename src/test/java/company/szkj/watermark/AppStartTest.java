/*
 * Walks one first launch: it asks the package manager for the launcher intent and builds each
 * following screen from the intent the one before started. It then checks that the three bottom
 * tabs switch the pager and which page's views are on screen. Finally it presses Back on the main
 * screen and leaves through the exit dialog. open builds a screen only after checking that the
 * intent names the expected class, and onScreen tells the current pager page apart from one laid
 * out off screen.
 */
package company.szkj.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;


import company.szkj.usersystem.USFirstAlertActivity;
import company.szkj.watermark.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The start as a user meets it: agreement, splash, the main screen's tabs, and leaving by Back. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void agreementSplashMainTabsAndExit() {
        TestSupport.freshDevice();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher is the agreement screen, not the splash.
        assertEquals(USFirstAlertActivity.class.getName(), launch.getComponent().getClassName());
        Activity agreement = Robolectric.buildActivity(USFirstAlertActivity.class, launch).setup().get();
        assertTrue(agreement.findViewById(R.id.llAgreeView).isShown());
        // Nothing is started until the user agrees.
        assertNull(shadowOf(agreement).getNextStartedActivity());

        agreement.findViewById(R.id.tvFirstAgree).performClick();
        assertTrue(agreement.isFinishing());
        Activity splash = open(shadowOf(agreement).getNextStartedActivity(), AppStartActivity.class);
        // The splash does not start the main screen at once.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // One second of looper time runs the splash's delayed step, which finishes it and starts
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        MainActivity main = open(shadowOf(splash).getNextStartedActivity(), MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        RadioGroup tabs = main.findViewById(R.id.main_bottom_btn_layout);
        ViewPager pager = main.findViewById(R.id.main_pager_main);
        assertEquals(3, tabs.getChildCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            titles.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        // A set of three with no empty entry means each tab has its own non-empty title.
        assertEquals(3, titles.size());
        assertFalse(titles.contains(""));
        assertEquals(0, pager.getCurrentItem());
        // Page 0 is current, and its tools are on screen.
        assertTrue(onScreen(main.findViewById(R.id.home_tab_remove_water)));
        assertTrue(onScreen(main.findViewById(R.id.home_tab_remove_water_image)));

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(onScreen(main.findViewById(R.id.lv_common)));
        // Page 0's tool is still laid out in the pager but now lies outside the window, so
        // onScreen reports false.
        assertFalse(onScreen(main.findViewById(R.id.home_tab_remove_water)));
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(onScreen(main.findViewById(R.id.mine_user_name)));
        assertFalse(onScreen(main.findViewById(R.id.lv_common)));
        tabs.getChildAt(0).performClick();
        assertTrue(onScreen(main.findViewById(R.id.home_tab_remove_water)));

        // Back on the main screen opens an exit dialog instead of finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(main.isFinishing());
        // cancleView is the button that leaves: it closes the dialog and finishes the main screen.
        exit.findViewById(R.id.cancleView).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
        // The earlier screens had already finished, so nothing of the start is left behind.
        assertTrue(agreement.isFinishing() && splash.isFinishing());
    }

    /**
     * Checks that a screen was started and is the expected class, then builds it from that intent
     * so its extras arrive.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Shown and inside the window: a page the pager has scrolled away is not. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when no part of the view falls inside the window,
        // which is what separates a laid-out but scrolled-away page from the current one.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
