/*
 * Screen for cropping an image at a chosen aspect ratio. The intent gives it a path and two aspect
 * values, each kept at least 1. filePathToUri tries to find the path's media-store content URI and
 * falls back to a file URI; the crop view is then set up on that source. Two seek bars share one
 * listener that rebuilds the crop view whenever the ratio changes. The finish button shows a
 * blocking progress dialog and hands the activity to SaveCropThread, which fills croppedBitmap and
 * writes the file.
 */
package company.szkj.watermark.common;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oginotihiro.cropview.CropView;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.io.File;

/**
 * 放大缩小图片
 */

public class ZoomCropImageActivity extends ABaseActivity {

    // Encoded text, decoded at runtime by the string decoders (offset, length, key)
    static final short[] encodedStrings2 = {1348, 1355, 1358, 1351, 1394, 1347, 1366, 1354, 1282, 1355,
            1361, 1282, 897, 916, 914, 2362, 2347, 2366, 2338, 2424, 2410, 2339, 2361, 2410, 1022, 2769, 2794, 2799,
            2810, 2799, 2245, 895, 2828, 1479, 1521, 1532, 429, 417, 416, 442, 427, 416, 442, 500, 481, 481, 419, 427,
            426, 423, 431, 481, 427, 438, 442, 427, 444, 416, 431, 418, 481, 423, 419, 431, 425, 427, 445, 481, 419,
            427, 426, 423, 431, 481, 1807, 1800, 1811, 1829, 1806, 1823, 1815, 1802, 1882, 1811, 1801, 1882, 20508,
            2971, -26346, 1012, 3162, 3174, 3183, 3179, 3193, 3183, 3114, 3197, 3179, 3171, 3198, 11308, 3147, 3151,
            3139, 3141, 3143, 3197, 3154, 3139, 3158, 3146, 1616, 1620, 1624, 1630, 1628, 1638, 1624, 1610, 1609,
            1628, 1626, 1613, 1638, 1601, 624, 628, 632, 638, 636, 582, 632, 618, 617, 636, 634, 621, 582, 608};

    // Encoded seek bar labels used by the progress listener
    private static final short[] encodedLabels = {20618, 2829, -25328, 2034};

    /**
     * Package-private because SaveCropThread reads its output directly.
     */
    @ViewInject(R.id.cropView)
    CropView cropView;
    @ViewInject(R.id.myCustomSeekBarX)
    private SeekBar myCustomSeekBarX;
    @ViewInject(R.id.myCustomSeekBarY)
    private SeekBar myCustomSeekBarY;

    @ViewInject(R.id.rlBack)
    private RelativeLayout rlBack;
    @ViewInject(R.id.tvFinish)
    private TextView tvFinish;

    private String path;

    private Uri source;
    @ViewInject(R.id.tvSeekBarX)
    private TextView tvSeekBarX;
    @ViewInject(R.id.tvSeekBarY)
    private TextView tvSeekBarY;
    /**
     * Written by SaveCropThread on its worker thread, not the UI thread.
     */
    Bitmap croppedBitmap;
    /**
     * Both parts start at 1 and are never left below 1, by the clamps in addViewIntoContent and in
     * the listener.
     */
    private int mAspectX = 1, mAspectY = 1;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_zoom_crop_imageview);
        path = getIntent().getStringExtra(StringDecryptor.decodeShorts(encodedStrings2, 102, 10, 3106));
        mAspectX = getIntent().getIntExtra(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedStrings2, 112, 14, 1593), 1);
        mAspectY = getIntent().getIntExtra(HexXorStringDecoder.toChars(encodedStrings2, 126, 14, 537), 1);
        // A missing extra already gives 1; these clamps also turn 0 or a negative value into 1, so
        // a value of 0 gives ratio 1:1.
        if (mAspectX < 1) mAspectX = 1;
        if (mAspectY < 1) mAspectY = 1;

        // Runs after the extras are read so the labels show the ratio actually used.
        initSeekBar();
        source = filePathToUri(mActivity, path);
        // filePathToUri returns null when the path is null or no media row matches, so the crop
        // view falls back to a plain file URI.
        if (source == null) {
            source = Uri.fromFile(new File(path));
        }
        cropView.of(source)
                .withAspect(mAspectX, mAspectY)
                .initialize(this);
    }

    @Override
    public void initApplicationData() {
        super.initApplicationData();
    }


    @Override
    public void onFileSelected(int fromFlag, String filePath) {

    }

    /**
     * Back closes the screen without saving; finish starts the background save.
     */
    @OnClick({R.id.rlBack, R.id.tvFinish})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvFinish:
                makeCropImage();
                break;
        }
    }

    /**
     * One listener serves both bars. x and y remember the last value seen from each bar, starting
     * at 0. If only the X bar has moved, for example to 3, y is still 0 and is raised to 1, which
     * gives 3:1 rather than keeping the intent's Y value.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        int x, y;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == myCustomSeekBarX.getId()) {
                x = seekBar.getProgress();
            } else if (seekBar.getId() == myCustomSeekBarY.getId()) {
                y = seekBar.getProgress();
            }
            if (x < 1) x = 1;
            if (y < 1) y = 1;
            // Skips rebuilding the crop view when the clamped values match the current ratio.
            if (x == mAspectX && y == mAspectY) return;
            mAspectX = x;
            mAspectY = y;
            tvSeekBarX.setText(StringDecryptor.decodeShorts(encodedLabels, 0, 2, 2871) + mAspectX);
            tvSeekBarY.setText(StringDecryptor.decodeShorts(encodedLabels, 2, 2, 1992) + mAspectY);
            // Re-runs the same of/withAspect/initialize chain used at startup, so the crop frame
            // takes the new ratio.
            cropView.of(source).withAspect(mAspectX, mAspectY).initialize(ZoomCropImageActivity.this);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Must run before any bar changes, since the listener is attached only here.
     */
    private void initSeekBar() {
        tvSeekBarX.setText(new StringBuilder().append(StringDecryptor.decodeShorts(encodedStrings2, 86, 2, 2977)).append(mAspectX).toString());
        tvSeekBarY.setText(new StringBuilder().append(XorStringCodec.decodeChars(encodedStrings2, 88, 2, 974)).append(mAspectY).toString());
        myCustomSeekBarX.setOnSeekBarChangeListener(onSeekBarChangeListener);
        myCustomSeekBarY.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }


    private void makeCropImage() {
        // Indeterminate and not cancelable, so the user cannot leave the dialog while the thread
        // is saving.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, StringDecoder.decodeShorts(encodedStrings2, 90, 12, 3082), true, false);
        new SaveCropThread(this, progressDialog).start();
    }

    /**
     * Looks up a path in the external images media store and returns a content URI built from the
     * matching row's value, or null if nothing matches.
     */
    private Uri filePathToUri(Context context, String filePath) {
        String message = StringDecryptor.decodeShorts(encodedStrings2, 0, 12, 1314) + filePath;
        String tag = HexXorStringDecoder.toChars(encodedStrings2, 12, 3, 981);
        LogUtil.d(tag, message);
        if (null != filePath) {
            // The path is percent-decoded before it is bound to the selection's placeholder, so
            // an encoded path still matches the stored value.
            String decodePath = Uri.decode(filePath);
            LogUtil.d(tag, XorStringCodec.decodeChars(encodedStrings2, 15, 9, 2378) + decodePath);
            ContentResolver cr = context.getContentResolver();
            StringBuffer buff = new StringBuffer();
            buff.append(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedStrings2, 24, 1, 982))
                    .append(StringDecryptor.decodeShorts(encodedStrings2, 25, 5, 2702))
                    .append(HexXorStringDecoder.toChars(encodedStrings2, 30, 1, 2296))
                    .append("?")
                    .append(TextCodec.xorChars(encodedStrings2, 32, 1, 2853));
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String column = XorStringCodec.decodeChars(encodedStrings2, 33, 3, 1432);
            Cursor cursor = cr.query(uri, new String[]{column}, buff.toString(), new String[]{decodePath}, null);
            // The loop keeps the value from the last row. With no rows, id stays 0.
            cursor.moveToFirst();
            int id = 0;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex(column));
                cursor.moveToNext();
            }
            // A value of 0 is treated as no match, so the cursor is closed below and null is
            // returned.
            if (id != 0) {
                Uri contentUri = Uri.parse(XorStringCodec.decodeChars(encodedStrings2, 36, 38, 462) + id);
                LogUtil.d(tag, XorStringCodec.decodeChars(encodedStrings2, 74, 12, 1914) + contentUri);
                if (contentUri != null) {
                    cursor.close();
                    return contentUri;
                }
            }
            // Closes the cursor on every path that did not return early.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }
}
