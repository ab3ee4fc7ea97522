/*
 * Robolectric tests drive MainActivity through its home screen and tabs against the Bmob backend:
 * tests save the config, banner or tutorial rows they need, start the activity, then tap views and
 * check dialogs and started activities through Robolectric shadows. Before every test the device
 * is reset and every existing config, banner and tutorial row is deleted, so a test sees only what
 * it saved. After it, the rows it saved are deleted and the ban flag is reset. Each helper idles
 * the main looper after acting, so queued callbacks and UI work finish before the next assertion.
 * Tools that need a file are driven by answering the picker's request with one file and reading
 * which screen the app starts next.
 */
package company.szkj.watermark.ui;

import company.szkj.watermark.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellatec.platform.common.WebActivity;
import com.vellatec.platform.widget.PtrListView;
import com.zhouwei.mzbanner.MZBannerView;

import company.szkj.usersystem.USFeedBackActivity;
import company.szkj.usersystem.USLoginActivity;
import company.szkj.watermark.ApaActivity;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.SystemConst;
import company.szkj.watermark.TeachSpeakActivity;
import company.szkj.watermark.common.ZoomCropImageActivity;
import company.szkj.watermark.model.ConfigInfo;
import company.szkj.watermark.model.FangInfo;
import company.szkj.watermark.model.HomeBannerInfo;
import company.szkj.watermark.ui.imageframe.HighBaseImageActivity;
import company.szkj.watermark.ui.jointimage.JointImageActivity;
import company.szkj.watermark.ui.videoframe.CutSizeVideoActivity;
import company.szkj.watermark.ui.videoframe.HighBaseVideoActivity;
import company.szkj.watermark.ui.videoframe.RemoveImageWaterActivity;
import company.szkj.watermark.ui.videoframe.RemoveVideoWaterActivity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.ui.videoframe.VideoCutTimeActivity;
import company.szkj.watermark.ui.videoparse.PraseVideoActivity;
import company.szkj.watermark.videoframe.VideoRemoveAudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The main screen's jobs: service config and update, the home banner and tools, the tutorials tab, the how-to page. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Holds the clip generated by the how-to test; JUnit creates a new folder for each test and
     * deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Rows this test saved; the backend stand-in keeps rows for the whole test JVM. */
    private final List<BmobObject> saved = new ArrayList<>();

    /**
     * Clearing runs before the test's own rows are saved, so rows left by an earlier test or run
     * cannot change banner counts, tutorial paging or the config the app reads.
     */
    @Before
    public void clearRows() {
        TestSupport.freshDevice();
        clearConfig();
        clearBanners();
        clearTutorials();
    }

    @After
    public void removeRows() {
        // The ban flag is static, so a test that sets it and then fails an assertion would
        // otherwise leak the ban into later tests.
        SystemConst.isForBidUse = false;
        for (BmobObject row : saved) {
            row.delete(row.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                }
            });
        }
        // Deletes are only queued by the loop above; idling lets them run before the next test's
        // setup queries the same tables.
        idle();
    }

    // ---- 1. service config and update ----

    @Test
    public void newerVersionShowsTheUpdateDialogAndItsButtonOpensTheDownload() {
        // Newest code 2 with no forced flag: the app must offer an optional update, while the
        // same-version test with code 1 gets none.
        ConfigInfo config = config(false, 2, 0);
        MainActivity main = startMain();

        assertEquals(config.getObjectId(), ApplicationLL.instance.configInfo.getObjectId());
        // Free use is off in this row, and the flag ends up true, the opposite of enableFreeUse.
        assertTrue(SystemConst.IS_PINGJIA_THIS);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The saved text carries bold markup around "tools", so the expected plain "New tools"
        // shows the markup was rendered rather than shown as text.
        assertEquals("New tools", ((TextView) update.findViewById(R.id.tvAppUpdateContent)).getText().toString());
        assertTrue(update.findViewById(R.id.btnAppUpdateCancel).isShown());
        update.findViewById(R.id.btnAppUpdateOk).performClick();
        // The OK button must start a view intent carrying the row's download address and must also
        // close the dialog.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/app.apk", browser.getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void forcedUpdateHasNoCancelAndCannotBeDismissed() {
        // An update flag of 1 marks the update as forced.
        config(false, 2, 1);
        startMain();

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(View.GONE, update.findViewById(R.id.btnAppUpdateCancel).getVisibility());
        // A back press is the usual way to dismiss a dialog; the dialog must still be showing
        // afterwards, and it must also report itself as not cancelable.
        update.onBackPressed();
        assertTrue(update.isShowing());
        assertFalse(shadowOf(update).isCancelable());
    }

    @Test
    public void noConfigRowKeepsTheFallbackFlagAndShowsNoUpdate() {
        // The flag is set to false first, so the later true can only come from the app setting its
        // fallback when no config row exists.
        SystemConst.IS_PINGJIA_THIS = false;
        startMain();

        assertNull(ApplicationLL.instance.configInfo);
        assertTrue(SystemConst.IS_PINGJIA_THIS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void freeUseRowOfTheSameVersionClearsTheFlagAndShowsNoUpdate() {
        // Newest code 1 gives no update, and free use on clears the flag, the mirror of the first
        // config test.
        config(true, 1, 0);
        startMain();

        assertFalse(SystemConst.IS_PINGJIA_THIS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- 2. home banner ----

    @Test
    public void storedBannersBecomePagesAndEachClickDoesWhatItsTypeSays() {
        // the six type codes as the banner's click listener decodes them
        short[] codes = {3207, 2438, 572, 442, 677, 1687};
        String[] types = {HexXorStringDecoder.toChars(codes, 0, 1, 3254), StringDecryptor.decodeShorts(codes, 1, 1, 2484),
                company.szkj.watermark.base.StringDecoder.decodeShorts(codes, 2, 1, 527), HexXorStringDecoder.toChars(codes, 3, 1, 398),
                HexXorStringDecoder.toChars(codes, 4, 1, 656), StringDecryptor.decodeShorts(codes, 5, 1, 1697)};
        // Indexes line up across the three arrays: page i gets types[i], titles[i] and jumps[i].
        // The first page has an empty jump, since its action does not use one.
        String[] titles = {"VIP", "Guide", "Site", "Chat", "Group", "Poster"};
        String[] jumps = {"", "http://example.org/1", "http://example.org/2", "123453", "123454", "http://example.org/5"};
        for (int i = 0; i < types.length; i++) {
            banner(types[i], titles[i], jumps[i]);
        }
        MainActivity main = startMain();
        ViewPager pages = bannerPages(main);
        assertEquals(6, pages.getAdapter().getCount());
        ShadowActivity screen = shadowOf(main);

        // Page 0 with nobody logged in must lead to the login screen and start nothing else.
        clickPage(pages, 0);
        assertEquals(USLoginActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertNull(screen.getNextStartedActivity());
        TestSupport.registerAndLogin("tabs");
        // The login helper may start screens of its own; draining them means the next assertion
        // reads only what the banner click starts.
        while (screen.getNextStartedActivity() != null) {
            // what the login screens started
        }
        clickPage(pages, 0);
        assertEquals(ApaActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        clickPage(pages, 1);
        Intent web = screen.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.org/1", web.getStringExtra(WebActivity.URL));
        assertEquals("Guide", web.getStringExtra(WebActivity.TITLE));
        // Page 2 opens its address as intent data, while page 1 passes it to WebActivity as extras
        // along with the title.
        clickPage(pages, 2);
        assertEquals("http://example.org/2", screen.getNextStartedActivity().getDataString());
        clickPage(pages, 3);
        // Pages 3 and 4 carry numeric ids; only the ending of each built address is checked. The
        // "%3D" on page 4 is the URL-encoded "=", so that id arrives escaped inside a query value.
        assertTrue(screen.getNextStartedActivity().getDataString().endsWith("uin=123453"));
        clickPage(pages, 4);
        assertTrue(screen.getNextStartedActivity().getDataString().endsWith("k%3D123454"));
        // The last type starts nothing, even though its row has an address.
        clickPage(pages, 5);
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void noBannerRowsGiveTwoPlaceholderPagesThatOpenNothing() {
        // No banner rows were saved, yet the adapter still has two pages.
        MainActivity main = startMain();
        ViewPager pages = bannerPages(main);

        assertEquals(2, pages.getAdapter().getCount());
        clickPage(pages, 0);
        clickPage(pages, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- 3. home tools' shared path ----

    @Test
    public void toolAsksForStorageThenPicksAVideoAndOpensTheToolWithIt() throws Exception {
        MainActivity main = startMain();
        // No storage permission has been granted yet, so the first tap must only ask for it.
        tapTool(main, R.id.home_tab_remove_water);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        // Robolectric records a permission request as an activity started for result with this
        // action; after it nothing else waits for a result, so no picker has opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // the user allows what was asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        tapTool(main, R.id.home_tab_remove_water);
        // After granting, the same tap opens the picker with request code 10887. Answering it with
        // one video must start the remover with that path among its extras.
        Intent tool = pick(main, 10887, "/sdcard/DCIM/clip.mp4");
        assertEquals(RemoveVideoWaterActivity.class.getName(), tool.getComponent().getClassName());
        assertTrue(extras(tool).contains("/sdcard/DCIM/clip.mp4"));
    }

    @Test
    public void bannedUseShowsTheAlertInsteadOfTheTool() {
        grantStorage();
        MainActivity main = startMain();
        // The ban is set after startup, so it only affects the tap that follows.
        SystemConst.isForBidUse = true;
        main.findViewById(R.id.home_tab_remove_water_image).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void everyToolRequestCodeReachesItsScreen() throws Exception {
        grantStorage();
        // A LinkedHashMap keeps the tabs in insertion order, so the tabs are tried in that order.
        Map<Integer, Class<?>> picked = new LinkedHashMap<>();
        picked.put(R.id.home_tab_0, VideoRemoveAudioActivity.class);
        picked.put(R.id.home_tab_1, HighBaseVideoActivity.class);
        picked.put(R.id.home_tab_2, CutSizeVideoActivity.class);
        picked.put(R.id.home_tab_3, VideoCutTimeActivity.class);
        picked.put(R.id.home_tab_4, ZoomCropImageActivity.class);
        picked.put(R.id.home_tab_8, HighBaseImageActivity.class);
        picked.put(R.id.home_tab_remove_water, RemoveVideoWaterActivity.class);
        picked.put(R.id.home_tab_remove_water_image, RemoveImageWaterActivity.class);
        for (Map.Entry<Integer, Class<?>> tab : picked.entrySet()) {
            // A fresh activity for each tab keeps started intents and the picker's debounce from
            // carrying over between tools.
            MainActivity main = startMain();
            tapTool(main, tab.getKey());
            // Adding the view id to the path makes each file unique, so a tool that got another
            // tab's file fails the extras check.
            String path = "/sdcard/DCIM/file" + tab.getKey();
            // Passing -1 skips the request-code check, because only the screen started is compared
            // here.
            Intent tool = pick(main, -1, path);
            assertEquals(tab.getValue().getName(), tool.getComponent().getClassName());
            assertTrue(extras(tool).contains(path));
        }
        MainActivity main = startMain();
        // Tabs 5 and 7 start their screens directly, without a picker.
        main.findViewById(R.id.home_tab_5).performClick();
        assertEquals(PraseVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_tab_7).performClick();
        assertEquals(JointImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 4. tutorials tab ----

    @Test
    public void tutorialsListNewestFirstTenAPageAndPageUntilAShortPage() throws Exception {
        // Eleven older rows and one newest row make twelve in all: a full page of 10, then a short
        // page of 2.
        for (int i = 0; i < 11; i++) {
            tutorial("Lesson " + i);
        }
        // Waiting over a second gives the newest row a later save time than the eleven before it,
        // so newest-first ordering must put it at index 0.
        Thread.sleep(1100);
        tutorial("Newest lesson");
        MainActivity main = startMain();
        tab(main, 1);
        ListView list = tutorialList(main);

        assertEquals(10, rows(list).getCount());
        assertEquals("Newest lesson", ((FangInfo) rows(list).getItem(0)).content);
        pullUp(main);
        assertEquals(12, rows(list).getCount());
        Set<String> contents = new HashSet<>();
        // Twelve distinct contents show the second page added the two remaining rows and did not
        // repeat rows from the first.
        for (int i = 0; i < 12; i++) {
            contents.add(((FangInfo) rows(list).getItem(i)).content);
        }
        assertEquals(12, contents.size());

        // A thirteenth row now exists, but paging stopped after the short page of 2, so another
        // pull-up must leave the count at 12.
        tutorial("Later lesson");
        pullUp(main);
        assertEquals(12, rows(list).getCount());

        // a pull-down refresh starts again from a full first page, and pull-up pages on
        ((PtrListView) main.findViewById(R.id.lv_common)).getOnRefreshListener().onPullDownToRefresh();
        idle();
        // Refresh reloads only the first 10 of the 13 rows; the next pull-up then adds the other
        // 3, giving 13.
        assertEquals(10, rows(list).getCount());
        pullUp(main);
        assertEquals(13, rows(list).getCount());
    }

    @Test
    public void emptyTutorialsSaySo() {
        MainActivity main = startMain();
        tab(main, 1);

        // With no rows the list stays empty and a toast is shown.
        assertEquals(0, rows(tutorialList(main)).getCount());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tutorialRowOpensItsPageUnlessBannedAndServiceOpensFeedback() {
        tutorial("Lesson A");
        MainActivity main = startMain();
        tab(main, 1);
        ListView list = tutorialList(main);
        // Only one row exists, so the first child is that lesson's row.
        View row = list.getChildAt(0);

        row.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The row opens its saved H5Url with its content as the title.
        assertEquals("http://example.org/Lesson A", web.getStringExtra(WebActivity.URL));
        assertEquals("Lesson A", web.getStringExtra(WebActivity.TITLE));

        SystemConst.isForBidUse = true;
        row.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Reset here as well, so the feedback click below is not blocked by the ban.
        SystemConst.isForBidUse = false;

        main.findViewById(R.id.tvServiceHandMake).performClick();
        assertEquals(USFeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 5. the how-to page ----

    @Test
    public void videoWatermarkRemoversTitleBarOpensTheHowToPage() throws Exception {
        grantStorage();
        String video = new File(tmp.getRoot(), "clip.mp4").getPath();
        // Builds a real one-second 160x120 test clip with ffmpeg, which must be on the PATH. The
        // remover is then started with a file that exists.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "1", "-pix_fmt", "yuv420p", video).redirectErrorStream(true).start();
        // Reading all output drains the merged stdout and stderr, so ffmpeg cannot block on a full
        // pipe before waitFor returns.
        ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        MainActivity main = startMain();
        tapTool(main, R.id.home_tab_remove_water);
        // The remover is built from the intent the app itself produced after the pick, so it
        // receives the same extras as in use.
        Activity remover = Robolectric.buildActivity(RemoveVideoWaterActivity.class, pick(main, 10887, video)).setup().get();
        idle();

        // The title bar's right-hand view is what opens the how-to page.
        remover.findViewById(R.id.tvRight).performClick();
        Intent howTo = shadowOf(remover).getNextStartedActivity();
        assertEquals(TeachSpeakActivity.class.getName(), howTo.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(TeachSpeakActivity.class, howTo).setup().get();
        assertEquals(page.getString(R.string.string_speak_title), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        TextView content = page.findViewById(R.id.tvExpContent);
        assertTrue(content.isShown());
        assertEquals(page.getString(R.string.teach_content), content.getText().toString());
        assertTrue(page.findViewById(R.id.ivExpImage).isShown());
    }

    // ---- the user's paths ----

    private static MainActivity startMain() {
        // setup() runs create, start and resume; idling then lets the startup queries for config,
        // banners and tutorials deliver their results.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps a home tool; the picker ignores a second opening within 800 ms, as a user's taps are slower. */
    private static void tapTool(MainActivity main, int id) throws InterruptedException {
        // Waiting 850 ms clears the 800 ms window with 50 ms to spare.
        Thread.sleep(850);
        main.findViewById(id).performClick();
    }

    private static void tab(MainActivity main, int index) {
        ((RadioGroup) main.findViewById(R.id.main_bottom_btn_layout)).getChildAt(index).performClick();
        idle();
    }

    /** The picker the click opened answers with one file, as PictureSelector does; returns what the app starts next. */
    private static Intent pick(MainActivity main, int requestCode, String path) {
        ShadowActivity.IntentForResult picker;
        // Skips entries whose request code is negative, so only a start that awaits a result
        // counts as the picker. Fails if the click started no picker at all.
        do {
            picker = shadowOf(main).getNextStartedActivityForResult();
            assertNotNull(picker);
        } while (picker.requestCode < 0);
        // -1 means any request code is accepted.
        if (requestCode != -1) {
            assertEquals(requestCode, picker.requestCode);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // Both the plain path and the Android Q path are set to the same value, so the tool gets
        // the path whichever one the app reads.
        media.setAndroidQToPath(path);
        // Hands the result back through the shadow, which delivers it to onActivityResult as if
        // the picker had finished with RESULT_OK.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && started.getComponent().equals(picker.intent.getComponent()));
        return started;
    }

    /**
     * Collects only the values, so a test can check that a path was passed without depending on
     * the extra's key name.
     */
    private static Set<Object> extras(Intent intent) {
        Set<Object> values = new HashSet<>();
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            values.add(extras.get(key));
        }
        return values;
    }

    private static ViewPager bannerPages(MainActivity main) {
        MZBannerView banner = main.findViewById(R.id.banner);
        // The banner's first child is taken to be its ViewPager.
        return (ViewPager) banner.getChildAt(0);
    }

    /** Taps the banner's page at index, as the user does once it has turned there. */
    private static void clickPage(ViewPager pages, int index) {
        // Jumping without smooth scrolling lets the pager settle on the page in one layout pass.
        pages.setCurrentItem(index, false);
        idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // The pager places page n at left offset n times its width, so the child at index
            // times width is the page now showing. Example: with a 1080-pixel width, page 2 sits
            // at 2160.
            if (page.getLeft() == index * pages.getWidth()) {
                page.performClick();
                idle();
                return;
            }
        }
        // Reached when no child sits at that offset, for example when the index is beyond the
        // pages that exist.
        throw new AssertionError("no page " + index);
    }

    private static ListView tutorialList(MainActivity main) {
        return ((PtrListView) main.findViewById(R.id.lv_common)).getRefreshableView();
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with header or footer views wraps its adapter, so counts and items are read from
        // the wrapped adapter to exclude those rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Scrolls the tutorials to their end and lets the fling stop there. */
    private static void pullUp(MainActivity main) {
        PtrListView ptr = main.findViewById(R.id.lv_common);
        ListView list = ptr.getRefreshableView();
        // Scrolls half a screen at a time until the last row is visible. The 50-step cap ends the
        // loop even if the list never reaches its end.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
            idle();
        }
        // Reporting an idle scroll state at the bottom is what makes the list ask for its next
        // page.
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    // ---- backend rows ----

    private ConfigInfo config(boolean freeUse, int newestCode, int updateFlag) {
        ConfigInfo config = new ConfigInfo();
        config.version = "qsy_vivo211";
        config.enableFreeUse = freeUse;
        config.versionCodeNewest = newestCode;
        config.versionNewestUrl = "http://example.org/app.apk";
        config.updateContent = "New <b>tools</b>";
        config.updateFlag = updateFlag;
        // The row goes through save, so it is also deleted after the test.
        return save(config);
    }

    private void banner(String type, String title, String jumpUrl) {
        HomeBannerInfo banner = new HomeBannerInfo();
        banner.type = type;
        banner.title = title;
        banner.jumpUrl = jumpUrl;
        save(banner);
    }

    private void tutorial(String content) {
        FangInfo row = new FangInfo();
        row.content = content;
        row.source = "Source";
        // The page address is built from the content, so the click test can predict it from the
        // lesson's text.
        row.H5Url = "http://example.org/" + content;
        save(row);
    }

    private <T extends BmobObject> T save(T row) {
        // Errors are ignored here; a failed save shows up as a wrong count or missing row in the
        // test's own assertions.
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        // Idling lets the save finish, so the row has its object id before it is recorded for
        // deletion and before the activity queries.
        idle();
        saved.add(row);
        return row;
    }

    private static void clearConfig() {
        // The limit of 1000 is the largest batch one query deletes; clearBanners and
        // clearTutorials clear their tables the same way.
        new BmobQuery<ConfigInfo>().setLimit(1000).findObjects(new FindListener<ConfigInfo>() {
            @Override
            public void done(List<ConfigInfo> list, BmobException e) {
                deleteAll(list);
            }
        });
        idle();
    }

    private static void clearBanners() {
        new BmobQuery<HomeBannerInfo>().setLimit(1000).findObjects(new FindListener<HomeBannerInfo>() {
            @Override
            public void done(List<HomeBannerInfo> list, BmobException e) {
                deleteAll(list);
            }
        });
        idle();
    }

    private static void clearTutorials() {
        new BmobQuery<FangInfo>().setLimit(1000).findObjects(new FindListener<FangInfo>() {
            @Override
            public void done(List<FangInfo> list, BmobException e) {
                deleteAll(list);
            }
        });
        idle();
    }

    private static void deleteAll(List<? extends BmobObject> rows) {
        // Deletes are only queued here; the caller's idle runs them. Errors are ignored.
        for (BmobObject row : rows) {
            row.delete(row.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                }
            });
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now, so the work posted by a click or
        // backend call has finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
