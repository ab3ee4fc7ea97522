/*
 * Runs a real ffmpeg binary from the host's path. It makes a one-second test video, then calls
 * exeCommends once on that video and once on a missing file. Completion is seen by the static
 * progress dialog becoming null while the main looper runs its posted tasks. The success flag and
 * the output file then show which path was taken.
 */
package company.szkj.coreframe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class VideoFFmpegUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls at most 1200 times with 50 ms sleeps, about 60 seconds. Idling the main looper each
     * time lets posted callbacks run, such as dismissing the dialog.
     */
    private static void waitUntilDialogCloses() throws InterruptedException {
        for (int i = 0; i < 1200 && LProgressLoadingDialog.progressDialog != null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void commandWritesItsOutputAndReportsSuccess() throws Exception {
        File in = tmp.newFile("in.mp4");
        File out = new File(tmp.getRoot(), "out.mp4");
        // lavfi's testsrc creates a 160x120, 10 fps video one second long, so no input file is
        // needed.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "1", "-pix_fmt", "yuv420p", in.getPath()).redirectErrorStream(true).start();
        // The merged output is read to the end so ffmpeg cannot block on a full pipe before
        // waitFor.
        p.getInputStream().readAllBytes();
        assertTrue(p.waitFor() == 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean success = new AtomicBoolean();
        new VideoFFmpegUtils(activity).exeCommends(new String[]{"ffmpeg", "-y", "-i", in.getPath(), "-an",
                out.getPath()}, null, () -> success.set(true));
        // The dialog is already showing when exeCommends returns, even with a null message.
        assertTrue(LProgressLoadingDialog.progressDialog.isShowing());
        waitUntilDialogCloses();
        assertTrue(success.get());
        assertTrue(out.length() > 0);
    }

    @Test
    public void failingCommandReportsNoSuccessAndClosesItsDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean success = new AtomicBoolean();
        // The missing input makes ffmpeg fail, so the success callback must not run.
        new VideoFFmpegUtils(activity).exeCommends(new String[]{"ffmpeg", "-y", "-i",
                new File(tmp.getRoot(), "missing.mp4").getPath(), new File(tmp.getRoot(), "o.mp4").getPath()},
                "Working", () -> success.set(true));
        waitUntilDialogCloses();
        assertNull(LProgressLoadingDialog.progressDialog);
        assertFalse(success.get());
    }
}
