/*
 * Runs the image tools end to end: each test writes small PNGs with known colour bands and hands
 * one to the app as the picker's answer. It then drives the tool screen, decodes the file the
 * preview screen names, and checks its size and sampled colours within a tolerance. setUp grants
 * storage and camera permissions, registers MediaStoreProvider so gallery queries and file opens
 * reach real files, saves a config that allows free use, logs a fresh user in, and builds the
 * MainActivity every path starts from. Work the tools do off the main thread is waited for with
 * await, which sleeps and idles the main looper in turns.
 */
package company.szkj.watermark.ui;

import company.szkj.watermark.TestSupport;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellatec.platform.utils.BitmapReadUtils;
import com.vellatec.platform.widget.recyclerview.PtrRecyclerView;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.common.ZoomCropImageActivity;
import company.szkj.watermark.model.ConfigInfo;
import company.szkj.watermark.ui.imageframe.AddWordActivity;
import company.szkj.watermark.ui.imageframe.HighBaseImageActivity;
import company.szkj.watermark.ui.jointimage.JointImageActivity;
import company.szkj.watermark.ui.jointimage.MyJointImageActivity;
import company.szkj.watermark.ui.preview.PreviewImageActivity;
import company.szkj.watermark.ui.videoframe.RemoveImageWaterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/** The image tools as a user reaches them: home and mine tabs, picker, the tool's screen, the preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest {
    /**
     * Pure colours lie far apart in every channel, so near's tolerance of 40 per channel never
     * mixes them up, even after scaling.
     */
    private static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE;

    /**
     * Built in setUp after login; the helpers click on it and read the intents it starts, so each
     * test gets its own.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
        Application app = ApplicationLL.instance;
        // Granted up front so the tools' permission checks pass without a system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registers the test provider under the MediaStore authority, so the app's image queries
        // and the test's inserts share its in-memory table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // the service config lets a user rate the app for a free chance
        ConfigInfo config = new ConfigInfo();
        // The same value that login writes as the user's download channel, as UserSystemTest
        // checks.
        config.version = "qsy_vivo211";
        config.enableFreeUse = true;
        // save answers through the main looper, so the idle below stores the row before the user
        // logs in.
        config.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        idle();
        TestSupport.registerAndLogin("image");
        // Built after login, so the screen starts with a logged-in user already set.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void cropSavesTheFrameOfTheChosenAspectAndPreviewsIt() throws Exception {
        // Three 100-pixel bands across a 300 x 200 image.
        String source = image("crop.png", 300, 200, new int[]{RED, GREEN, BLUE});
        addToMediaStore(source, 1000);
        // Crop is started for a result, so pick reads that queue.
        Intent cropIntent = pick(R.id.home_tab_4, source, true);
        assertEquals(ZoomCropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        ZoomCropImageActivity crop = Robolectric.buildActivity(ZoomCropImageActivity.class, cropIntent).setup().get();

        // aspect 1:2 — the frame is the middle third of the image, 100 x 200
        ((SeekBar) crop.findViewById(R.id.myCustomSeekBarY)).setProgress(2);
        Bitmap out = cropped(crop, cropIntent);
        assertEquals(100, out.getWidth());
        assertEquals(200, out.getHeight());
        // Pixel 50 of the 100-wide frame sits at source x 150, inside the green band 100..200.
        assertNear(GREEN, out.getPixel(50, 100));
    }

    @Test
    public void removeWatermarkCleansTheBoxAndKeepsTheRest() throws Exception {
        // blue picture with a white mark in its top quarter (the box's place) and a red one below it
        String source = new File(dir(), "water.png").getPath();
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // The white mark spans y 20..40, inside the top quarter 0..60 of the 240-pixel height.
        canvas.drawRect(120, 20, 200, 40, paint);
        paint.setColor(RED);
        // The red mark at y 150..190 lies below that quarter, so it should survive.
        canvas.drawRect(120, 150, 200, 190, paint);
        save(picture, source);

        Intent intent = pick(R.id.home_tab_remove_water_image, source, false);
        ActivityController<RemoveImageWaterActivity> tool = Robolectric.buildActivity(RemoveImageWaterActivity.class, intent).setup();
        idle();
        // Without a free chance the finish button first offers rating, so a chance is earned
        // before the real click.
        rateForAChance(tool, R.id.rl_finish);
        tool.get().findViewById(R.id.rl_finish).performClick();
        // Processing runs off the main thread; the screen finishes once it has started the
        // preview.
        await(() -> tool.get().isFinishing());

        Bitmap out = BitmapFactory.decodeFile(previewedPath(shadowOf(tool.get()).getNextStartedActivity()));
        assertEquals(320, out.getWidth());
        // The white mark's place now reads blue like its surroundings, while the red mark is
        // untouched.
        assertNear(BLUE, out.getPixel(160, 30));
        assertNear(RED, out.getPixel(160, 170));
        // Using the tool spent the chance the rating earned.
        assertFalse(chance(tool.get()));
    }

    @Test
    public void cropOpensAnImageWhoseNameHasAnApostrophe() throws Exception {
        // A single quote in the file name must not stop the media store lookup or the crop screen
        // from opening the image.
        String source = image("tom's crop.png", 300, 200, new int[]{RED, GREEN, BLUE});
        addToMediaStore(source, 1000);
        Intent cropIntent = pick(R.id.home_tab_4, source, true);
        ZoomCropImageActivity crop = Robolectric.buildActivity(ZoomCropImageActivity.class, cropIntent).setup().get();

        // aspect 1:1 — the middle square, 200 x 200
        Bitmap out = cropped(crop, cropIntent);
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // Pixel 100 of the square, which is cut from source x 50..250, sits at source x 150 in the
        // green band.
        assertNear(GREEN, out.getPixel(100, 100));
    }

    @Test
    public void ratingTimerEndsWithTheToolScreen() throws Exception {
        // One plain band is enough, as only the countdown is checked.
        Intent intent = pick(R.id.home_tab_remove_water_image, image("timer.png", 100, 100, new int[]{BLUE}), false);
        ActivityController<RemoveImageWaterActivity> tool = Robolectric.buildActivity(RemoveImageWaterActivity.class, intent).setup();
        idle();
        // With no chance the finish click opens the rating offer; btnSubmit1 accepts it, as in
        // rateForAChance.
        tool.get().findViewById(R.id.rl_finish).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit1).performClick();
        idle();
        // the user is away on the rating page when the screen is closed
        tool.pause().stop().destroy();
        // The countdown handler is private, so it is read by reflection; no pending message 101
        // after destroy means the countdown stopped with the screen.
        Handler timer = ReflectionHelpers.getField(tool.get(), "mRemainSecondsHandler");
        assertFalse(timer.hasMessages(101));
    }

    @Test
    public void textStickerAndStrokeAreMergedOverTheImage() throws Exception {
        // A plain green square, so any pixel that is not green must come from a layer the editor
        // added.
        String source = image("edit.png", 240, 240, new int[]{GREEN});
        Intent intent = pick(R.id.home_tab_8, source, false);
        HighBaseImageActivity editor = Robolectric.buildActivity(HighBaseImageActivity.class, intent).setup().get();
        idle();

        // a sticker from the grid
        editor.findViewById(R.id.rl_icon).performClick();
        idle();
        ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.llEditArea)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        // text over it: the add-word screen gives back a layer
        editor.findViewById(R.id.rl_text).performClick();
        // The add-word screen is started for a result; its intent is kept so the result can go
        // back against the same request.
        Intent addWord = shadowOf(editor).getNextStartedActivityForResult().intent;
        AddWordActivity word = Robolectric.buildActivity(AddWordActivity.class, addWord).setup().get();
        ((EditText) word.findViewById(R.id.etAddWord)).setText("Hello");
        word.findViewById(R.id.ivAddSure).performClick();
        // receiveResult hands the editor what the add-word screen set on confirm, as the system
        // would on that screen's return.
        shadowOf(editor).receiveResult(addWord, shadowOf(word).getResultCode(), shadowOf(word).getResultIntent());
        idle();
        // a stroke across the picture's bottom
        editor.findViewById(R.id.rl_pen).performClick();
        View pad = editor.findViewById(R.id.tv_video);
        // Touches run at 90% of the pad's height, from 5 px in on each side, so the line crosses
        // nearly the whole width low down.
        float y = pad.getHeight() * 0.9f;
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, pad.getWidth() / 2f, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, pad.getWidth() - 5, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, pad.getWidth() - 5, y, 0));

        // After the sticker and the text are added, the content layer holds two views.
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.flDiyEditContent)).getChildCount());

        editor.findViewById(R.id.tv_finish_video).performClick();
        // Finishing merges the layers off the main thread; the merged file is read through the
        // preview screen it opens.
        Bitmap out = BitmapFactory.decodeFile(previewedPath(awaitPreview(editor)));
        // A square source stays square after the merge.
        assertEquals(out.getWidth(), out.getHeight());
        // above the stroke: the sticker, and the white text over it
        int sticker = 0, text = 0;
        // Only the top 80% is scanned, which leaves out the stroke at 90%.
        for (int row = 0; row < out.getHeight() * 0.8f; row++) {
            for (int col = 0; col < out.getWidth(); col++) {
                int pixel = out.getPixel(col, row);
                text += near(Color.WHITE, pixel) ? 1 : 0;
                // White pixels count as text; pixels that are neither green nor white count as
                // sticker.
                sticker += near(GREEN, pixel) || near(Color.WHITE, pixel) ? 0 : 1;
            }
        }
        // The thresholds only ask that both layers visibly reached the output.
        assertTrue(sticker > 1000);
        assertTrue(text > 50);
        // the stroke across the bottom
        assertFalse(near(GREEN, out.getPixel(out.getWidth() / 2, (int) (out.getHeight() * 0.9f))));
    }

    @Test
    public void cropToolReloadsTheCroppedImage() throws Exception {
        // Three 100-pixel bands across a 300 x 100 image.
        String source = image("wide.png", 300, 100, new int[]{RED, GREEN, BLUE});
        Intent intent = pick(R.id.home_tab_8, source, false);
        HighBaseImageActivity editor = Robolectric.buildActivity(HighBaseImageActivity.class, intent).setup().get();
        idle();
        editor.findViewById(R.id.rl_cut).performClick();
        // The cut button starts the crop screen for a result.
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ZoomCropImageActivity crop = Robolectric.buildActivity(ZoomCropImageActivity.class, cropIntent).setup().get();
        // Finishes with the default frame, without moving it.
        crop.findViewById(R.id.tvFinish).performClick();
        await(crop::isFinishing);
        // Only the result code goes back, with no data, so the editor has to find the cropped file
        // itself; editor.path then names an existing file.
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
        idle();
        assertTrue(new File(editor.path).isFile());

        editor.findViewById(R.id.tv_finish_video).performClick();
        Bitmap out = BitmapFactory.decodeFile(previewedPath(awaitPreview(editor)));
        // the square middle of the picture
        assertEquals(out.getWidth(), out.getHeight());
        // The default square of a 300 x 100 source is x 100..200, so its middle lies in the green
        // band.
        assertNear(GREEN, out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
    }

    @Test
    public void stitchJoinsTheSelectedImagesSideBySide() throws Exception {
        // The DATE_ADDED values 1000, 2000 and 3000 set the grid's order.
        addToMediaStore(image("old.png", 100, 100, new int[]{RED}), 1000);
        addToMediaStore(image("middle.png", 50, 100, new int[]{GREEN}), 2000);
        addToMediaStore(image("new.png", 200, 200, new int[]{BLUE}), 3000);
        main.findViewById(R.id.home_tab_7).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        JointImageActivity stitch = Robolectric.buildActivity(JointImageActivity.class, intent).setup().get();
        // Waits until all three images are listed before any tap.
        RecyclerView grid = grid(stitch, 3);
        // newest first: the blue one, then the green, then the red
        select(grid, 0);
        select(grid, 2);
        // Chooses the layout that the checks below show to be side by side.
        stitch.findViewById(R.id.rbMakeImage1).performClick();
        // The complete button sits in the header of the page's fragment.
        complete(stitch).performClick();

        Bitmap out = BitmapFactory.decodeFile(previewedPath(awaitPreview(stitch)));
        // the blue 200 x 200 and the red 100 x 100, both at the smaller height, blue first
        assertEquals(200, out.getWidth());
        assertEquals(100, out.getHeight());
        // Blue scaled to 100 x 100 covers x 0..100 and red covers x 100..200, so x 50 and x 150
        // land one in each.
        assertNear(BLUE, out.getPixel(50, 50));
        assertNear(RED, out.getPixel(150, 50));

        // back on the screen nothing is marked or in the strip, so a tap selects again
        idle();
        LinearLayout strip = stitch.findViewById(R.id.llMakeImageList);
        // After the stitch the strip of picked images is empty, and one tap adds one again.
        assertEquals(0, strip.getChildCount());
        select(grid, 0);
        assertEquals(1, strip.getChildCount());
    }

    /**
     * A tall screen gives the grid room to lay out all ten items, and
     * findViewHolderForAdapterPosition only returns items that are laid out.
     */
    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void stitchRefusesNoneAndMoreThanNine() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Distinct DATE_ADDED values 1000..1009 give a fixed order.
            addToMediaStore(image("s" + i + ".png", 20, 20, new int[]{RED}), 1000 + i);
        }
        main.findViewById(R.id.home_tab_7).performClick();
        JointImageActivity stitch = Robolectric.buildActivity(JointImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = grid(stitch, 10);

        // Complete with nothing selected shows the not-selected message.
        complete(stitch).performClick();
        assertEquals(stitch.getString(R.string.imageNotSelectedTip), shownMessage());
        for (int i = 0; i < 10; i++) {
            select(grid, i);
        }
        // With all ten selected, complete is refused with the maximum message.
        complete(stitch).performClick();
        assertEquals(stitch.getString(R.string.imageNotSelectedMaxTip), shownMessage());
        idle();
        // Neither refusal started a screen.
        assertNull(shadowOf(stitch).getNextStartedActivity());
    }

    @Test
    public void myStitchedImagesListsTheFilesAndOpensOne() throws Exception {
        // A file put straight into the app's cache folder under a joint_ name, which is where the
        // list looks.
        File stitched = new File(BitmapReadUtils.getBitmapReadUtilsCachePath(), "joint_1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RED);
        save(bitmap, stitched.getPath());
        Calendar day = Calendar.getInstance();
        day.set(2021, Calendar.MARCH, 4, 12, 0);
        // Fixes the modified time, whose year the item's name must show.
        assertTrue(stitched.setLastModified(day.getTimeInMillis()));

        MyJointImageActivity mine = openMyStitchedImages();
        assertEquals(View.GONE, mine.findViewById(R.id.llEmpty).getVisibility());
        RecyclerView list = grid(mine, 1);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertTrue(((TextView) holder.itemView.findViewById(R.id.tvDesignItemName)).getText().toString().contains("2021"));
        holder.itemView.findViewById(R.id.ivDesignItemImage).performClick();
        // Tapping the thumbnail previews that very file.
        assertEquals(stitched.getPath(), previewedPath(shadowOf(mine).getNextStartedActivity()));
    }

    @Test
    public void myStitchedImagesEmptyViewLeadsToStitching() {
        MyJointImageActivity mine = openMyStitchedImages();
        View empty = mine.findViewById(R.id.llEmpty);
        // With no stitched files the empty view shows; tapping it starts stitching and closes the
        // list.
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        assertEquals(JointImageActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void previewSavesToTheAlbumAfterRatingSharesAndOpensTheFolder() throws Exception {
        File stitched = new File(BitmapReadUtils.getBitmapReadUtilsCachePath(), "joint_2.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(GREEN);
        save(bitmap, stitched.getPath());
        MyJointImageActivity mine = openMyStitchedImages();
        grid(mine, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDesignItemImage).performClick();
        ActivityController<PreviewImageActivity> preview = Robolectric.buildActivity(PreviewImageActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup();
        idle();
        // The preview names the stitched file it was opened with.
        assertEquals(stitched.getPath(), shownPath(preview.get()));

        preview.get().findViewById(R.id.tvToolsShare).performClick();
        Intent share = shadowOf(preview.get()).getNextStartedActivity();
        // Share starts a chooser wrapping an ACTION_SEND, read back from EXTRA_INTENT, whose
        // stream is the file's URI.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(stitched), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        preview.get().findViewById(R.id.tvImagePathOpen).performClick();
        // Open-folder views the file's parent folder.
        assertEquals(Uri.fromFile(stitched.getParentFile()), shadowOf(preview.get()).getNextStartedActivity().getData());

        // Saving to the album also needs a chance, earned the same way as in the watermark tool.
        rateForAChance(preview, R.id.tvToolsSave);
        preview.get().findViewById(R.id.tvToolsSave).performClick();
        // DCIM/Camera under the external storage that freshDevice mounted.
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The copy runs off the main thread, so the wait is for one file of the source's length
        // before the bytes are compared.
        await(() -> album.list() != null && album.list().length == 1 && new File(album, album.list()[0]).length() == stitched.length());
        assertArrayEquals(Files.readAllBytes(stitched.toPath()), Files.readAllBytes(new File(album, album.list()[0]).toPath()));
        // Saving spent the chance.
        assertFalse(chance(preview.get()));
    }

    // ---- the user's paths ----


    /** Home tab button → picker, answered with the test's image → the intent the app starts next. */
    private Intent pick(int tabId, String path, boolean forResult) throws InterruptedException {
        // the picker ignores an opening within 800 ms (wall clock) of the one before
        Thread.sleep(850);
        main.findViewById(tabId).performClick();
        idle();
        // The tab opens the picker for a result; its intent is kept so it can be answered.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // The path and the Android Q path both name the test's file, so the app finds it whichever
        // one it reads.
        media.setAndroidQToPath(path);
        // putIntentResult packs the media list into the intent the way the picker returns it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        // Crop tools start their screen for a result and the others with a plain start, so the
        // caller says which queue to read.
        return forResult ? shadowOf(main).getNextStartedActivityForResult().intent : shadowOf(main).getNextStartedActivity();
    }

    /** Mine tab → "my stitched images". */
    private MyJointImageActivity openMyStitchedImages() {
        // The mine tab's entry for stitched images; idle lets the list load.
        main.findViewById(R.id.tvMineJointImage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyJointImageActivity mine = Robolectric.buildActivity(MyJointImageActivity.class, intent).setup().get();
        idle();
        return mine;
    }

    /** No chance yet: the tool offers the rating; the user rates, stays away over ten seconds and comes back. */
    private void rateForAChance(ActivityController<? extends Activity> tool, int finishId) {
        assertFalse(chance(tool.get()));
        tool.get().findViewById(finishId).performClick();
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btnSubmit1).performClick();
        idle();
        // Accepting the offer opens a rating page by ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(tool.get()).getNextStartedActivity().getAction());
        tool.pause().stop();
        // Eleven seconds of looper time, just over the ten the wait asks for, pass while the
        // screen is stopped.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        // The chance is checked once the screen is back in front.
        tool.restart().resume();
        idle();
        assertTrue(chance(tool.get()));
    }

    private static boolean chance(Activity tool) {
        ABaseActivity screen = (ABaseActivity) tool;
        // Reads the free-chance state the tools consult, through the screen's own business object
        // and preferences.
        return screen.commonBusiness.isHasFreeChance(screen.spUtils);
    }

    /** The grid of a stitch screen, laid out once it lists count images. */
    private RecyclerView grid(Activity screen, int count) {
        PtrRecyclerView ptr = screen.findViewById(R.id.ptrRecyclerView);
        RecyclerView grid = ptr.getRefreshableView();
        // Waits until the adapter lists at least count items, which may arrive from a loader
        // thread.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= count);
        // A measure and layout at the grid's current size create view holders for the new items,
        // so findViewHolderForAdapterPosition can return them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        return grid;
    }

    /** The stitch screen's "complete" button, in its page's header. */
    private static View complete(JointImageActivity stitch) {
        // The first fragment's view holds the page header with the complete button.
        return stitch.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tvRight);
    }

    /** Finishes the crop screen, hands its result to the main screen and reads the previewed image. */
    private Bitmap cropped(ZoomCropImageActivity crop, Intent cropIntent) throws Exception {
        crop.findViewById(R.id.tvFinish).performClick();
        await(crop::isFinishing);
        // The crop screen set RESULT_OK; the main screen gets it with no data and then starts the
        // preview, whose shown path names the cropped file.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, null);
        return BitmapFactory.decodeFile(previewedPath(shadowOf(main).getNextStartedActivity()));
    }

    private static void select(RecyclerView grid, int position) {
        // Taps the item's select mark and idles so the screen updates the selection.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivDesignItemSelect).performClick();
        idle();
    }

    private static String shownMessage() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.dailog_content);
        String text = content.getText().toString();
        // The dialog is dismissed after reading so it is not left over the screen for later
        // clicks.
        dialog.dismiss();
        return text;
    }

    /** The path the preview screen opened by this intent shows. */
    private static String previewedPath(Intent intent) {
        assertEquals(PreviewImageActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the preview from the intent and reads the path it shows.
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        idle();
        return shownPath(preview);
    }

    private static String shownPath(PreviewImageActivity preview) {
        String shown = ((TextView) preview.findViewById(R.id.tvImagePath)).getText().toString();
        String label = preview.getString(R.string.saved_to);
        assertTrue(shown.startsWith(label));
        // The text is the saved_to label followed by the path, so the label plus /p/a.png leaves
        // /p/a.png.
        return shown.substring(label.length());
    }

    /** Waits for the screen to open the preview (screens it opened before are passed over). */
    private static Intent awaitPreview(Activity screen) {
        Intent[] started = new Intent[1];
        await(() -> {
            // Drains every started intent on each poll and keeps the last preview among them; the
            // one-element array lets the lambda hand it out.
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (PreviewImageActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    // ---- the test's images ----

    private static File dir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the public Pictures folder on the mounted storage if needed, before a file is
        // written into it.
        dir.mkdirs();
        return dir;
    }

    /** A PNG of equal vertical bands of the colours. */
    private static String image(String name, int width, int height, int[] bands) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < bands.length; i++) {
            paint.setColor(bands[i]);
            // Band i spans width*i/n to width*(i+1)/n: 300 wide with three bands gives 0..100,
            // 100..200 and 200..300, whose ends are shared, so the bands cover the whole width.
            canvas.drawRect(width * i / bands.length, 0, width * (i + 1) / bands.length, height, paint);
        }
        String path = new File(dir(), name).getPath();
        save(bitmap, path);
        return path;
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the colours read back as drawn; the quality of 100 has no effect
            // on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void addToMediaStore(String path, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        // DATE_ADDED is what the stitch grid orders by, newest first.
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.SIZE, new File(path).length());
        // The insert goes through the content resolver, so the row lands in the provider
        // registered in setUp.
        ApplicationLL.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static boolean near(int expected, int actual) {
        // Each channel must be within 39 of the expected one: 0xFF10E020 counts as green, since
        // its differences of 16, 31 and 32 all stay under 40.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private static void assertNear(int expected, int actual) {
        // The failure message shows both colours in hex.
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), near(expected, actual));
    }

    // ---- running ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets worker threads (crop, ffmpeg, merge, stitch, loaders) finish and their results reach the main thread. */
    private static void await(BooleanSupplier done) {
        // At most 1200 rounds 50 ms apart, about a minute, before the last check fails the test.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of looping on.
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The device's media store images table, as the system keeps it: rows with _data paths, opened as files. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) makes an in-memory database that lives as long as this provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " date_added INTEGER, mime_type TEXT, _size INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection and order go straight to SQLite, so the columns the app asks
            // for must exist in this table.
            return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's id is appended to the images URI; openFile reads it back with
            // getLastPathSegment.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Looks the path up by that id and opens the file read-only; an unknown id gives
            // FileNotFoundException.
            try (Cursor cursor = db.query("images", new String[]{"_data"}, "_id=?",
                    new String[]{uri.getLastPathSegment()}, null, null, null)) {
                if (!cursor.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as PNG, which all of the test's images are.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
