/*
 * Shows an image file whose path arrives as an intent extra, and lets the user open its folder,
 * share it or save it to the photo library. addViewIntoContent reads the path and the isLook flag,
 * builds the header, then hands the path to initWidget, which announces the file by broadcast,
 * loads it into the zoomable view and may show an ad. Saving passes a login and VIP-or-free-chance
 * check, then DoTask copies the file in the background behind a progress dialog. When the screen
 * closes outside look mode, MainActivity is asked to rescan its files.
 */
package company.szkj.watermark.ui.preview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellatec.platform.common.ThreadTask;
import com.vellatec.platform.photopicker.ApplicationCache;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.AppUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;
import com.vellatec.platform.widget.zoomimageview.PinchImageView;

import company.szkj.watermark.R;
import company.szkj.watermark.common.PageJumpUtils;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.MainActivity;
import company.szkj.watermark.videoframe.BaseWaterCommonActivity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.io.File;

public class PreviewImageActivity extends BaseWaterCommonActivity {

    // Encoded texts, read by offset, length and key
    private static final short[] ENCODED_TEXT = {2926, 2922, 2918, 2912, 2914, 2856, 2861, 957, 953, 949, 947, 945, 907,
            932, 949, 928, 956, 814, 815, 813, 824, 798, 813, 814, 814, 810, 799, 784, 794, 780, 785, 791, 794, 848,
            791, 784, 778, 795, 784, 778, 848, 799, 797, 778, 791, 785, 784, 848, 819, 827, 826, 823, 831, 801, 813,
            829, 831, 816, 816, 827, 812, 801, 813, 829, 831, 816, 801, 824, 823, 818, 827};
    // Encoded texts used by the save task
    private static final short[] ENCODED_TASK_TEXT = {18098, 21047, 27519, 23536, 2382, 18697, 23948, 24549, -29711,
            -1579, 26494, 23349, 17344, 22341, 3123, 3123, 3123};

    /**
     * Target of the Glide load in initWidget.
     */
    @ViewInject(R.id.ivImage)
    private PinchImageView ivImage;
    @ViewInject(R.id.tvImagePath)
    private TextView tvImagePath;
    @ViewInject(R.id.tvImagePathOpen)
    private TextView tvImagePathOpen;

    @Override
    public void addViewIntoContent() {
        // layout resource id
        addView(0x7F0C0033);
        // path and isLook must be set before initWidget, which reads both; a missing path extra
        // leaves path null.
        Intent intent = getIntent();
        path = intent.getStringExtra(StringDecoder.decodeChars(ENCODED_TEXT, 7, 10, 980));
        // Defaults to false when absent, so the ad always shows and onDestroy triggers a rescan.
        isLook = intent.getBooleanExtra(StringDecryptor.decodeShorts(ENCODED_TEXT, 17, 9, 833), false);
        initHeaderView();
        // color resource id
        setTitleBg(resources.getColor(0x7F060134));
        enableBack();
        // string resource id
        setTitle(resources.getString(0x7F110091));
        initWidget(path);
    }

    /**
     * Shared by the click handlers and DoTask, which all act on this one file.
     */
    String path;
    private boolean isLook;

    @OnClick({R.id.tvImagePathOpen, R.id.tvToolsShare, R.id.tvToolsSave})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvImagePathOpen:
                PageJumpUtils.openFolder(mActivity, path);
                break;
            case R.id.tvToolsShare:
                try {
                    // Any exception while sharing is printed and dropped, so the screen stays
                    // open.
                    AppUtils.shareBySystem(mActivity, path, StringDecryptor.decodeShorts(ENCODED_TEXT, 0, 7, 2823));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvToolsSave:

                // Nothing happens on save unless the login check passes.
                if (userSystemUtils.checkUserLoginStatus(mActivity)) {
                    // A free chance is spent before the save task starts, whichever condition let
                    // the user through.
                    if (userSystemUtils.checkIsVip() || commonBusiness.isHasFreeChance(spUtils)) {
                        commonBusiness.spentFreeChance(spUtils);
                        saveImageToPhoto();
                    } else {
                        showNeedVipDialog();
                    }
                }
                break;
        }
    }

    protected void initWidget(String imageFile) {
        try {
            // The broadcast carries the file's Uri; with a null path, new File throws and the
            // catch below skips the rest.
            mActivity.sendBroadcast(new Intent(company.szkj.watermark.base.StringDecoder.decodeShorts(ENCODED_TEXT, 26, 45, 894), Uri.fromFile(new File(imageFile))));
            // string resource id
            tvImagePath.setText(resources.getString(0x7F110092) + imageFile);
            File file = new File(imageFile);
            Glide.with(mActivity).load(file).into(ivImage);
            // In look mode the ad is random: Math.random() * 100 gives 0 to 99, and 34 of those
            // values (0, 3, …, 99) are divisible by 3, so about 34% of views show it.
            if (isLook) {
                int random = (int) (Math.random() * 100);
                if (random % 3 == 0) {
                    commonBusiness.showTxAd();
                }
            } else {
                commonBusiness.showTxAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveImageToPhoto() {
        // Each tap starts a new task; nothing stops two saves running at once.
        new DoTask().execute();
    }

    private class DoTask extends ThreadTask<Boolean> {

        @Override
        public void onStart() {
            super.onStart();
            // The dialog opened here is closed in onResult.
            LProgressLoadingDialog.initProgressLoadingDialog(mActivity, StringDecoder.decodeChars(ENCODED_TASK_TEXT, 10, 7, 3101));
        }

        @Override
        public Boolean onDoInBackground() {
            // The Boolean from the copy decides which message onResult shows.
            return ApplicationCache.saveToPhotoPath(mActivity, path);
        }

        @Override
        public void onResult(Boolean isSuccess) {
            super.onResult(isSuccess);
            // The dialog closes before the toast, on success or failure alike.
            LProgressLoadingDialog.closeDialog();
            if (isSuccess) {
                AlertUtil.showShort(mActivity, company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(ENCODED_TASK_TEXT, 0, 5, 2415));
            } else {
                AlertUtil.showShort(mActivity, company.szkj.watermark.base.StringDecoder.decodeShorts(ENCODED_TASK_TEXT, 5, 5, 1748));
            }
        }
    }

    /**
     * No file selection is handled on this screen.
     */
    @Override
    public void onFileSelected(int codeId, String fileName) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MainActivity.instance may be null if the main screen is gone, hence the check.
        if (!isLook) {
            if (MainActivity.instance != null) {
                MainActivity.instance.scanFileDir();
            }
        }
    }
}
