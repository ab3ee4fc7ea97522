/*
 * Robolectric tests for the video-parse screen. Each test lets the page view report a finished
 * load, pastes text into etVideoUrlOld and clicks tvVideoParse, then answers the activity's last
 * evaluateJavascript call with a page source. It then checks the loaded URL, the player's video
 * path, the alert, toast or dialog shown, and the download queued on save. parse() must run before
 * finishPage(), because finishPage() answers the last script callback registered on the WebView.
 * setUp() builds a new activity for each test and reads the static encodedChars table, from which
 * most hosts, patterns and expected texts are decoded. page() writes a source that a decoded
 * pattern matches, using the small regex walker Example, and checks it with
 * VideoPraseUtils.matchRegex before use.
 */
package company.szkj.watermark.ui.videoparse;

import company.szkj.watermark.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellatec.platform.widget.dailog.LDialog;

import company.szkj.usersystem.LoginUser;
import company.szkj.usersystem.USLoginActivity;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.SystemConst;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The shadow applies to every WebView these tests create, so the activity's page view reports
 * progress 100 whenever it is asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PraseVideoTest.ShadowLoadedWebView.class)
public class PraseVideoTest {

    /** A real WebView reports full progress once its page has loaded; Robolectric's reports 0. */
    @Implements(WebView.class)
    public static class ShadowLoadedWebView extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            return 100;
        }
    }

    private ActivityController<PraseVideoActivity> controller;
    private PraseVideoActivity activity;
    /**
     * Filled in setUp from PraseVideoActivity's encodedChars field; the decoder calls in the tests
     * read their hosts, patterns and expected texts from it.
     */
    private short[] table;

    @Before
    public void setUp() throws Exception {
        // As in a fresh process: nobody has rated yet, and no dialog is left from an earlier test.
        SystemConst.IS_PINGJIA_THIS = false;
        // Called before the activity is built, so whatever it sets up is in place when onCreate
        // runs.
        TestSupport.freshDevice();
        // setup() drives the activity through create, start, resume and visible; the controller is
        // kept so tests can later pause, stop, restart or destroy this same instance.
        controller = Robolectric.buildActivity(PraseVideoActivity.class).setup();
        activity = controller.get();
        // The field is read with a null target, which works only because it is static; if it is
        // renamed or removed, every test fails here with NoSuchFieldException.
        Field field = PraseVideoActivity.class.getDeclaredField("encodedChars");
        field.setAccessible(true);
        table = (short[]) field.get(null);
    }

    @Test
    public void eachModeLoadsOnlyTheAddressAndPlaysTheAddressInThePage() {
        // The link is wrapped in other words, and the assertion after it requires that only the
        // link itself is loaded, not the whole pasted text.
        String mode0 = link(CenterStringDecoder.decodeChars(table, 9, 12, 2147));
        parse("share " + mode0 + " open the app to watch");
        assertEquals(mode0, shadowOf(activity.mWebView).getLastLoadedUrl());
        // The id fills the first group of the decoded pattern; the expected path places that id
        // between two other decoded strings instead of using the matched text as is.
        finishPage(page(StringDecryptor.decodeShorts(table, 429, 15, 2908), "v0d00fg10000abc"));
        assertEquals(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(table, 451, 49, 2638)
                        + "v0d00fg10000abc" + HexXorStringDecoder.toChars(table, 500, 26, 2216),
                shadowOf(activity.mPlayVideoView).getVideoPath());

        String mode1 = link(CenterStringDecoder.decodeChars(table, 57, 14, 2383));
        parse("look " + mode1 + " here");
        assertEquals(mode1, shadowOf(activity.mWebView).getLastLoadedUrl());
        // start and end are put around a URL, and the whole of it fills the group of the mode-1
        // pattern; the expected path keeps start but lacks end, so the trailing text must be cut
        // after the match.
        String start = HexXorStringDecoder.toChars(table, 547, 5, 994);
        String end = CenterStringDecoder.decodeChars(table, 552, 2, 836);
        finishPage(page(company.szkj.watermark.base.StringDecoder.decodeShorts(table, 526, 21, 2029),
                start + "://cdn.example/v/7.mp4" + end));
        assertEquals(start + "://cdn.example/v/7.mp4", shadowOf(activity.mPlayVideoView).getVideoPath());
    }

    @Test
    public void closingTheScreenDestroysItsPageView() {
        parse(link(CenterStringDecoder.decodeChars(table, 9, 12, 2147)));
        // The reference is taken before the lifecycle runs down, so wasDestroyCalled is checked on
        // the view the screen actually used.
        WebView page = activity.mWebView;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void unknownHostGetsTheAlert() {
        // The host is outside the two decoded ones, so no page load may happen (getLastLoadedUrl
        // stays null) and the parse_error_aware alert is shown instead.
        parse("see https://example.org/v/1 now");
        assertNull(shadowOf(activity.mWebView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.parse_error_aware), alertText());
    }

    @Test
    public void pageWithoutMatchGivesTheFailureAlertUnlessItIsShownAsNotSupported() {
        // a mode-0 page holding the marker stays shown in the page view with the not-supported notice
        parse(link(CenterStringDecoder.decodeChars(table, 9, 12, 2147)));
        finishPage("<html><body>" + StringDecryptor.decodeShorts(table, 444, 7, 1530) + "</body></html>");
        assertEquals(activity.getString(R.string.video_url_can_not_service), alertText());
        assertTrue(LDialog.alertDialog.isShowing());
        assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
        assertNull(shadowOf(activity.mPlayVideoView).getVideoPath());

        // The same activity parses again with a mode-1 link; a page with neither the marker nor a
        // match must give the out-of-limit alert, so which failure alert appears depends on the
        // host that was parsed.
        parse(link(CenterStringDecoder.decodeChars(table, 57, 14, 2383)));
        finishPage("<html><body>nothing here</body></html>");
        assertEquals(activity.getString(R.string.video_url_out_limit), alertText());
        assertNull(shadowOf(activity.mPlayVideoView).getVideoPath());
    }

    @Test
    public void saveBeforeParsingAndShareBeforeSavingGiveTheirAlerts() {
        // Nothing has been parsed yet, so save is refused with a toast; share is refused with an
        // alert because nothing has been saved.
        activity.findViewById(R.id.tvToolsSave).performClick();
        assertEquals(HexXorStringDecoder.toChars(table, 94, 9, 1409), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tvToolsShare).performClick();
        assertEquals(company.szkj.watermark.dialog.StringDecoder.decodeChars(table, 71, 16, 2311), alertText());
    }

    @Test
    public void saveAfterParseDownloadsToThePhotoFolderAndReportsTheFile() {
        parse(link(CenterStringDecoder.decodeChars(table, 9, 12, 2147)));
        finishPage(page(StringDecryptor.decodeShorts(table, 429, 15, 2908), "v0d00fg10000xyz"));
        // Kept so the check later can confirm that the download asks for exactly the address the
        // player got.
        String played = shadowOf(activity.mPlayVideoView).getVideoPath();

        // Save asks for a login first; the user logs in with an account the backend holds.
        String name = "parse" + System.nanoTime();
        LoginUser user = new LoginUser();
        user.setUsername(name);
        user.setPassword("secret1");
        // BmobUser.signUp inserts the row into BmobStore before it posts the result, so the
        // account exists by the time the login form is sent; the empty listener only receives that
        // posted result.
        user.signUp(new SaveListener<LoginUser>() {
            @Override
            public void done(LoginUser u, BmobException e) {
            }
        });
        activity.findViewById(R.id.tvToolsSave).performClick();
        // With nobody logged in, the first save starts USLoginActivity; getNextStartedActivity
        // takes that intent off the queue, and the login screen is built from it.
        Intent loginIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(USLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        USLoginActivity login = Robolectric.buildActivity(USLoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText(name);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnSubmit).performClick();
        // BmobStore posts the login result through a main-looper Handler, so the looper must idle
        // before the activity can see the logged-in user.
        shadowOf(Looper.getMainLooper()).idle();

        // No VIP and no chance: rate the app, stay away over ten seconds, come back for a chance.
        activity.findViewById(R.id.tvToolsSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit1).performClick();
        controller.pause().stop();
        // pause and stop send the screen to the background; idleFor moves the main looper's clock
        // 11 seconds, one more than the ten required; restart, start and resume then bring it back
        // in the order Android uses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        controller.restart().start().resume();

        activity.findViewById(R.id.tvToolsSave).performClick();
        // Robolectric's ShadowDownloadManager records enqueued requests instead of downloading
        // them; exactly one must exist, and it must be for the played address.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(played, shadowOf(request).getUri().toString());
        File saved = new File(shadowOf(request).getDestination().getPath());
        // The file must land directly in the public Pictures directory, not in a subfolder of it.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                saved.getParentFile());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The request is marked successful and the completion broadcast is sent with id 0L, the id
        // the test expects the single queued request to have; idling then lets the receiver run.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved.getAbsolutePath(), activity.downPath);
        // Some broadcast must have been sent whose data is the saved file's URI; its action is not
        // checked.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Uri.fromFile(saved).equals(i.getData())).findFirst().orElse(null);
        assertTrue(scan != null);
    }

    private String link(String host) {
        // The path after the host is fixed and arbitrary; the tests vary only the host.
        return "https://" + host + "/Ab3dE9";
    }

    private void parse(String pasted) {
        // The WebViewClient's callbacks for a successful load run before the text is entered, so
        // each parse starts after the view has reported a finished load.
        shadowOf(activity.mWebView).performSuccessfulPageLoadClientCallbacks();
        activity.etVideoUrlOld.setText(pasted);
        activity.tvVideoParse.performClick();
    }

    /** The page finishes loading; its source comes back from the script as a JSON string. */
    private void finishPage(String source) {
        // Advances the main looper by the activity's parseDelay so that its delayed script
        // evaluation runs first; if no script was evaluated, the callback is null and this line
        // throws. Gson wraps the source as a quoted, escaped JSON string, which is the form
        // evaluateJavascript hands back for a string result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.parseDelay));
        shadowOf(activity.mWebView).getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(source));
    }

    private static String alertText() {
        // LDialog.alertDialog holds the last dialog shown; its message is read from the
        // dailog_content TextView of the platform library.
        return ((TextView) LDialog.alertDialog.findViewById(com.vellatec.platform.R.id.dailog_content)).getText().toString();
    }

    /** A page that regex matches, its (first) group holding fill; built from the regex itself. */
    private static String page(String regex, String fill) {
        // Text is placed before the match so that it does not start the page. The assertion runs
        // the generated page through VideoPraseUtils.matchRegex, so a pattern the walker cannot
        // handle fails here rather than inside the activity.
        String page = "<html><script>var a = 1;" + new Example(regex, fill).sequence() + "</script></html>";
        assertEquals(fill, VideoPraseUtils.matchRegex(page, regex));
        return page;
    }

    /** Writes one string a simple regex accepts, with fill standing for its first group. */
    private static class Example {
        private final String re;
        private final String fill;
        /**
         * Cursor into re, shared by sequence() and atom() as they call each other recursively.
         */
        private int pos;
        /**
         * Counts the capturing groups opened so far; only the first one is given fill.
         */
        private int groups;

        Example(String re, String fill) {
            this.re = re;
            this.fill = fill;
        }

        /**
         * Writes one match for the part of re from pos up to the ')' that closes the current
         * group, or to the end, and leaves that ')' for atom() to step over. For re "a(\\d+)b" and
         * fill "X": 'a' is kept, the group is number 1 so its inner "0" is replaced by "X", and
         * 'b' follows, giving "aXb".
         */
        String sequence() {
            StringBuilder out = new StringBuilder();
            while (pos < re.length() && re.charAt(pos) != ')') {
                if (re.charAt(pos) == '|') {
                    // Only the first alternative is written. The rest is skipped up to the
                    // enclosing ')', with depth counting nested groups and a backslash stepping
                    // over the character after it.
                    for (int depth = 0; pos < re.length() && (depth > 0 || re.charAt(pos) != ')'); pos++) {
                        char c = re.charAt(pos);
                        if (c == '\\') pos++;
                        else if (c == '(') depth++;
                        else if (c == ')') depth--;
                    }
                    break;
                }
                String atom = atom();
                char q = pos < re.length() ? re.charAt(pos) : 0;
                // '*' and '?' drop the atom, since zero copies match; '+' and a {…} count keep a
                // single copy. A '?' or '+' right after the quantifier (lazy or possessive) is
                // skipped as well.
                if (q == '*' || q == '+' || q == '?' || q == '{') {
                    pos = q == '{' ? re.indexOf('}', pos) + 1 : pos + 1;
                    if (pos < re.length() && (re.charAt(pos) == '?' || re.charAt(pos) == '+')) pos++;
                    if (q == '*' || q == '?') atom = "";
                }
                out.append(atom);
            }
            return out.toString();
        }

        private String atom() {
            char c = re.charAt(pos++);
            if (c == '\\') {
                char e = re.charAt(pos++);
                // A backslash before a letter is a class such as \d, which pick() fills; before
                // any other character it stands for that character literally.
                return Character.isLetter(e) ? pick("\\" + e) : String.valueOf(e);
            }
            if (c == '[') {
                // The set's first member, or the one after '^', is skipped before looking for ']',
                // so a ']' in that place counts as a member; escaped characters are stepped over.
                int end = pos + (re.charAt(pos) == '^' ? 2 : 1);
                while (re.charAt(end) != ']') end += re.charAt(end) == '\\' ? 2 : 1;
                // The whole bracket expression, brackets included, is handed to pick() as the
                // pattern.
                String set = re.substring(pos - 1, end + 1);
                pos = end + 1;
                return pick(set);
            }
            if (c == '(') {
                // A '(' followed by '?' is non-capturing: its two marker characters are skipped
                // and it gets number 0, so it never takes fill.
                boolean capture = re.charAt(pos) != '?';
                if (!capture) pos += 2;
                int number = capture ? ++groups : 0;
                // The inner text is written even for group 1, so groups nested inside it are still
                // counted; afterwards pos moves past the closing ')'.
                String inner = sequence();
                pos++;
                return number == 1 ? fill : inner;
            }
            // '.' matches any character except a newline, so a letter serves; the anchors '^' and
            // '$' add no text.
            if (c == '.') return "a";
            if (c == '^' || c == '$') return "";
            return String.valueOf(c);
        }

        private static String pick(String set) {
            // Tries printable ASCII in order from space to '~' and returns the first character the
            // set matches, so \d gives '0' and \s gives a space; a set that matches none of them
            // fails the test.
            for (char c = ' '; c < 127; c++) {
                if (Pattern.matches(set, String.valueOf(c))) return String.valueOf(c);
            }
            throw new AssertionError("no character for a set");
        }
    }
}
