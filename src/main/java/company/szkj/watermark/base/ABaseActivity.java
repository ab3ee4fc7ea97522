/*
 * Base activity that builds the shared helpers and screen sizes, shows and hides a blocking
 * progress dialog, and routes activity results to hooks that subclasses can override.
 * initApplicationData runs initApplication, which creates spUtils and the other helpers, so it
 * must run before any result arrives, because onActivityResult reads stored paths from spUtils.
 * Successful results are dispatched by request code: some read a stored path from preferences, one
 * delivers a DiyLayerBean to onSelectedWord, and all other codes take a path list extra or
 * PictureSelector media and hand paths to onFileSelected. onFileSelected and onSelectedWord do
 * nothing unless a subclass overrides them.
 */
package company.szkj.watermark.base;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellatec.platform.common.BaseTitleActivity;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.LruJsonCache;
import com.vellatec.platform.utils.SPUtils;
import com.vellatec.platform.utils.SizeUtils;

import company.szkj.coreframe.VideoFFmpegUtils;
import company.szkj.usersystem.UserSystemUtils;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.common.CommonBusiness;
import company.szkj.watermark.common.IConstant;
import company.szkj.watermark.common.PageJumpUtils;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.imageframe.DiyLayerBean;
import company.szkj.watermark.ui.preview.PreviewImageActivity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.ui.XorStringCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IConstant so subclasses can use its constants without qualifying them.
 */
public abstract class ABaseActivity extends BaseTitleActivity implements IConstant {
    // encoded string table, read through the decoder classes by offset, length and key
    private static final short[] encodedStrings = {3288, 3291, 3316, 3288, 3282, 3277, 1872, 1862, 1875, 1858, 1877, 1912,
            1866, 1862, 1877, 1868, 1912, 1860, 1862, 1860, 1871, 1858, 1912, 1859, 1862, 1875, 1862, 715, 716, 729,
            716, 717, 715, 752, 733, 721, 735, 720, 716, 3074, 3074, 3137, 3149, 3148, 3158, 3143, 3148, 3158, 3178,
            3143, 3147, 3141, 3146, 3158, 1457, 1457, 1457, 1522, 1534, 1535, 1509, 1524, 1535, 1509, 1478, 1528, 1525,
            1509, 1529, 1059, 1024, 1042, 1028, 1063, 1043, 1024, 1030, 1036, 1028, 1039, 1045, 925, 908, 913, 910, 929,
            910, 927, 906, 918, 1605, 1601, 1613, 1611, 1609, 1651, 1628, 1613, 1624, 1604, 636, 633, 633, 578, 618,
            626, 623, 633, 578, 617, 636, 634, 2463, 2438, 2444, 2436, 2442, 2461, 2480, 2461, 2442, 2460, 2458, 2435,
            2459, 28654, 24039, 23114, 30440, 2555, 3191, 3197, 3153, 3152, 3149, 3146, 3167, 3152, 3146, 22213, 31335,
            1396, 22858, 23595, 2799, 27270, 22671, -31640, 24259, 3219, -28714, 21885, 1837, 25508, 20909, 23179,
            20900, 22036, 21365, 1457, 20489, 21864, -29063, 23570, 940, 3153, 3198, 3188, 3170, 3199, 3193, 3188, 3120,
            3137, 3120, 32361, 27417, 3136, 3185, 3172, 3192, 3114, 1606, 1660, 1647, 1648, 1583, 1589, -31863, -27938,
            30041, -32354, 24987, -31284, -30120, 28601, 2659, -32328, -30113, 21900, 28934, 21962};

    public CommonBusiness commonBusiness;
    /**
     * All three sizes stay 0 until initApplication runs, so reading them earlier gives zero-sized
     * layouts.
     */
    protected int contentHeight = 0, statusHeight = 0, contentWidth = 0;
    protected LruJsonCache lruJsonCache;
    public SPUtils spUtils;
    public VideoFFmpegUtils videoFFmpegUtils;
    public PageJumpUtils pageJumpUtils;
    public UserSystemUtils userSystemUtils;

    public ABaseActivity() {
        int flag = TextCodec.constant();
        if (flag >= 0) {
            System.out.println(Integer.decode(StringDecoder.decode("7bmrCDVBUbqTWE")));
        }
    }

    protected void initApplication() {
        commonBusiness = new CommonBusiness(this);
        pageJumpUtils = new PageJumpUtils(mActivity);
        // The preferences opened here are the ones onActivityResult later reads through pathKey,
        // so both must use the same spUtils instance.
        spUtils = new SPUtils(mActivity, HexXorStringDecoder.toChars(encodedStrings, 0, 6, 3243));
        userSystemUtils = new UserSystemUtils(); // 初始化用户系统工具
        videoFFmpegUtils = new VideoFFmpegUtils(mActivity);
        statusHeight = SizeUtils.getBarHeight(mActivity); // 状态栏高度
        // Content height excludes the status bar: a 2340-pixel-high display with an 80-pixel bar
        // gives 2260.
        contentHeight = resources.getDisplayMetrics().heightPixels - statusHeight; // 内容区域高度
        contentWidth = resources.getDisplayMetrics().widthPixels; // 内容区域宽度
        lruJsonCache = LruJsonCache.get(mActivity, StringDecoder.decodeShorts(encodedStrings, 6, 21, 1831));
        // Joins decoded labels with the three measured sizes into one line, logged at error level
        // under a decoded tag.
        String message = TextCodec.xorChars(encodedStrings, 27, 12, 696) + statusHeight
                + company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedStrings, 39, 15, 3106) + contentHeight
                + company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedStrings, 54, 15, 1425) + contentWidth;
        LogUtil.e(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedStrings, 69, 12, 1121), message);

        int flag = XorStringCodec.getMagic();
        if (flag >= 0) {
            System.out.println(HexXorStringDecoder.decodeHex("Yn7X4bMYdBw8K5"));
        }
    }


    @Override
    public void initApplicationData() {
        // Delegates to initApplication, so a subclass that overrides initApplication must call
        // super to keep the shared helpers created.
        initApplication();
    }

    /**
     * Holds only the most recently shown dialog, so a second showProgressDialog call replaces the
     * reference and closeProgressDialog then dismisses only the newer one.
     */
    private AlertDialog progressDialog;

    /**
     * Returns the title view so the caller can change the message while the dialog stays on
     * screen.
     */
    public TextView showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back presses and outside touches do not dismiss the dialog, so closeProgressDialog is
        // the only way it goes away.
        builder.setCancelable(false); // if you want user to wait for some process to finish,
        View view = View.inflate(this, R.layout.dialog_show_progress, null);
        builder.setView(view);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // setIndeterminateTintList exists only from Lollipop on, so older devices keep the default
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ContextCompat.getColorStateList(this, R.color.green_bootsrap));
        }
        // Sets a default title, which the caller may replace through the returned view.
        tvTitle.setText(StringDecryptor.decodeShorts(encodedStrings, 188, 14, 2639));

        progressDialog = builder.create();
        progressDialog.show();
        return tvTitle;
    }

    public void closeProgressDialog() {
        // Dismissing after the activity's window is gone can throw, so the exception is printed
        // and swallowed; the reference is not cleared, so later calls dismiss the same dialog
        // again.
        try {
            if (progressDialog != null) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op by default; subclasses override it to receive one chosen file path per call.
     */
    public void onFileSelected(int requestCode, String selectedFilePath) {
    }

    /**
     * Only the first path is used, and a null or empty list is ignored: for three paths,
     * onFileSelected gets listPath.get(0).
     */
    public void onCreateFile(int requestCode, ArrayList<String> listPath) {
        if (listPath != null) {
            int size = listPath.size();
            if (size > 0) onFileSelected(requestCode, listPath.get(0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, whatever the request code.
        if (resultCode == RESULT_OK) {
            String pathKey = StringDecryptor.decodeShorts(encodedStrings, 81, 9, 1022);
            switch (requestCode) {
                // Reads no intent data; the path comes from preferences under pathKey, so the
                // launching code must store it there before starting the request.
                case 10099:
                    onFileSelected(requestCode, spUtils.getString(pathKey));
                    break;
                case 701: // 文字列表
                    if (data != null) {
                        // The bean is null if the extra is missing and is passed on unchanged.
                        DiyLayerBean bean = (DiyLayerBean) data.getSerializableExtra(StringDecryptor.decodeShorts(encodedStrings, 100, 12, 541));
                        onSelectedWord(bean);
                    }
                    break;
                case 6709:
                    // Opens the preview screen with the stored image path as an extra.
                    Intent intent = new Intent(mActivity, PreviewImageActivity.class);
                    String imagePath = spUtils.getString(pathKey);
                    intent.putExtra(CenterStringDecoder.decodeChars(encodedStrings, 90, 10, 1580), imagePath);
                    startActivity(intent);
                    break;
                default:
                    // Without intent data there is nothing to read, so the result is dropped.
                    if (data == null) break;
                    ArrayList<String> listPath = data.getStringArrayListExtra(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedStrings, 112, 13, 2543));
                    // A non-empty path list takes priority, and PictureSelector is then not
                    // consulted.
                    if (listPath != null && listPath.size() > 0) {
                        onCreateFile(requestCode, listPath);
                        break;
                    }
                    // Otherwise each selected media item is logged field by field and forwarded,
                    // so onFileSelected runs once per item.
                    List<LocalMedia> realList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia item : realList) {
                        String compressedInfo = HexXorStringDecoder.toChars(encodedStrings, 125, 5, 2497) + item.isCompressed();
                        String tag = StringDecryptor.decodeShorts(encodedStrings, 130, 9, 3134);
                        Log.i(tag, compressedInfo);
                        Log.i(tag, StringDecryptor.decodeShorts(encodedStrings, 139, 3, 1358) + item.getCompressPath());
                        Log.i(tag, TextCodec.xorChars(encodedStrings, 142, 3, 2773) + item.getPath());
                        Log.i(tag, HexXorStringDecoder.toChars(encodedStrings, 145, 5, 3241) + item.isCut());
                        Log.i(tag, StringDecryptor.decodeShorts(encodedStrings, 150, 3, 1815) + item.getCutPath());
                        Log.i(tag, TextCodec.xorChars(encodedStrings, 153, 7, 1419) + item.isOriginal());
                        Log.i(tag, CenterStringDecoder.decodeChars(encodedStrings, 160, 5, 918) + item.getOriginalPath());
                        Log.i(tag, StringDecoder.decodeShorts(encodedStrings, 165, 17, 3088) + item.getAndroidQToPath());
                        Log.i(tag, StringDecryptor.decodeShorts(encodedStrings, 182, 6, 1557) + item.getSize());

                        // Path priority is the cropped path first, then the Android Q path on SDK
                        // levels above P, then the plain path: on SDK 30 an uncropped item yields
                        // getAndroidQToPath().
                        if (item.isCut()) {
                            onFileSelected(requestCode, item.getCutPath()); // 是否裁剪
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            onFileSelected(requestCode, item.getAndroidQToPath()); // android Q版本以上特定路径
                        } else {
                            onFileSelected(requestCode, item.getPath());
                        }
                    }

                    break;
            }
        }
    }

    /**
     * No-op by default; subclasses override it to receive the bean returned for request code 701.
     */
    public void onSelectedWord(DiyLayerBean bean) {
    }
}
