/*
 * Builds the launcher screen, optionally clicks agree, then repeatedly idles the main looper and
 * builds whatever screen was started next. The last screen in that list that is not finishing
 * counts as the visible one. printTexts walks its decor view depth first, and the decor is drawn
 * into an ARGB bitmap at its laid-out size before being written out as a PNG.
 */
package company.szkj.watermark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not part of the test run; the name keeps surefire from picking it up):
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dagreed=true]}.
 * Starts the manifest's launcher, lets the looper run, follows every started activity, then prints
 * the activity on screen with its visible texts and saves it as target/start-app.png.
 * With -Dagreed=true the agreement's agree button is clicked, so the start goes on to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher intent comes from the package manager, so the manifest decides the first
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> started = new ArrayList<>();
        started.add(open(launch));
        // Agree is clicked only while the first screen is still open.
        if (Boolean.getBoolean("agreed") && !started.get(0).isFinishing()) {
            started.get(0).findViewById(R.id.tvFirstAgree).performClick();
        }
        Intent next;
        do {
            // Three seconds of looper time per round lets timed steps such as the splash's delay
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Asks the application's shadow for the next started intent rather than asking a
            // single screen.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                started.add(open(next));
            }
        } while (next != null && started.size() < 20);

        Activity shown = null;
        for (Activity activity : started) {
            System.out.println("started: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            // A finishing screen is only listed; the last one still open wins.
            if (!activity.isFinishing()) {
                shown = activity;
            }
        }
        if (shown == null) {
            System.out.println("no activity on screen");
            return;
        }
        System.out.println("on screen: " + shown.getClass().getName());
        View decor = shown.getWindow().getDecorView();
        printTexts(decor);
        // Under native graphics, drawing the decor puts real pixels into this bitmap, sized to the
        // decor's laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "start-app.png");
        // Creates the target folder if it is missing, before the file is opened.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class named by the intent is loaded by reflection, so any screen can be followed; a
        // name that is not an Activity fails in asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts with a visible part inside the window are printed, so pages
        // scrolled off screen are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
