/*
 * Wraps an Activity to carry out per-screen actions: checking and spending a boolean free-use flag
 * stored through SPUtils, working out a user level from LoginUser figures for display, and
 * uploading a local file with the Bmob BmobFile API behind a progress dialog. Preference keys and
 * user-visible texts are built at run time from two shared short arrays. Each call picks a slice
 * by start offset, length and key. The constructor must run first, since toasts, string resources
 * and dialogs go through mActivity.
 */
package company.szkj.watermark.common;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.FileUtils;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.SPUtils;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.usersystem.LoginUser;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.io.File;

/**
 * 业务类
 */
public class CommonBusiness implements IConstant {

    /**
     * Shared text pool read in slices by offset and length: 0–8 and 9–34 for the log line, 35–51
     * and 52–68 as preference keys, 69–83 for the spent message, 84–91 for the bad-path message
     * and 92–100 for the dialog text.
     */
    private static final short[] encodedData={
            (short) 1617,(short) 1627,(short) 1655,(short) 1654,(short) 1643,(short) 1644,(short) 1657,(short) 1654,(short) 1644,(short) 1176,(short) 1175,(short) 1170,(short) 1170,(short) 1195,(short) 1165,(short) 1179,(short) 1164,(short) 1197,(short) 1174,(short) 1183,(short) 1164,(short) 1179,(short) 1213,(short) 1169,(short) 1163,(short) 1168,(short) 1162,(short) 1246,(short) 1165,(short) 1163,(short) 1181,(short) 1181,(short) 1179,(short) 1165,(short) 1165,(short) 2531,(short) 2553,(short) 2517,(short) 2530,(short) 2539,(short) 2553,(short) 2517,(short) 2559,(short) 2553,(short) 2543,(short) 2517,(short) 2537,(short) 2530,(short) 2539,(short) 2532,(short) 2537,(short) 2543,(short) 2513,(short) 2507,(short) 2535,(short) 2512,(short) 2521,(short) 2507,(short) 2535,(short) 2509,(short) 2507,(short) 2525,(short) 2535,(short) 2523,(short) 2512,(short) 2521,(short) 2518,(short) 2523,(short) 2525,(short) -28813,(short) 29070,(short) 25500,(short) 19388,(short) 22868,(short) 19417,(short) 29070,(short) -1113,(short) 1166,(short) 13477,(short) 1153,(short) 8475,(short) 1153,(short) 13477,(short) 1167,(short) 19310,(short) 19012,(short) 24803,(short) 19346,(short) 19305,(short) 24124,(short) 21068,(short) 1349,(short) 27391,(short) 22196,(short) 20374,(short) 20156,(short) 25627,(short) 20330,(short) 434,(short) 434,(short) 434
    };

    /**
     * Pool used only by the upload callbacks: 0–8 log tag, 9–15 success toast, 16–22 URL log
     * prefix, 23–29 failure toast, 30–35 failure log, 36–38 and 39 around the progress number.
     */
    private static final short[] uploadEncodedData={
            (short) 1390,(short) 1380,(short) 1352,(short) 1353,(short) 1364,(short) 1363,(short) 1350,(short) 1353,(short) 1363,(short) 18398,(short) 18164,(short) 27731,(short) 18210,(short) 27588,(short) 23371,(short) -2347,(short) 20383,(short) 20149,(short) 25618,(short) 20323,(short) 25477,(short) 21258,(short) 431,(short) 18645,(short) 18943,(short) 25432,(short) 18473,(short) 24558,(short) -29702,(short) 1790,(short) 18684,(short) 18902,(short) 25457,(short) 18432,(short) 24519,(short) -29741,(short) 22959,(short) 19031,(short) 19325,(short) 2630
    };

    public Activity mActivity;
    public ApplicationLL mApplicationLL;
    public Resources resources;

    /**
     * The application is cast to ApplicationLL, so building this from an activity whose
     * application is another class throws ClassCastException.
     */
    public CommonBusiness(Activity activity) {
        this.mActivity = activity;
        mApplicationLL = (ApplicationLL) mActivity.getApplication();
        resources = mActivity.getResources();
        if (XorStringCodec.getMagic() >= 0) {
            System.out.println(Long.decode(TextCodec.decode("irNJMWA1iT9qWvS0flalkoKstffd")));
        }
    }

    public void showTxAd(){
    }



    /**
     * Gives true only when mSpUtils is non-null and holds true under the key decoded from slice
     * 35–51; a null store or a missing entry yields false, the default handed to getBoolean.
     */
    public boolean isHasFreeChance(SPUtils mSpUtils) {
        if(mSpUtils != null){
            boolean isHasFreeChance = mSpUtils.getBoolean(
                    TextCodec.xorChars(encodedData,35,17,2442), false);
            if(isHasFreeChance){
                return true;
            }
        }
        return false;
    }

    /**
     * 消耗一次免费机会
     */
    public void spentFreeChance(SPUtils mSpUtils) {
        // Writes only when the stored value is true: it flips it to false and shows a toast, so
        // repeated calls show the message at most once until the flag is set true again; false,
        // absent or null store change nothing.
        if(mSpUtils != null) {
            String isHasFreeChanceKey= HexXorStringDecoder.toChars(encodedData,52,17,2488);
            boolean isHasFreeChance = mSpUtils.getBoolean(isHasFreeChanceKey, false);
            if(isHasFreeChance) {
                mSpUtils.putBoolean(isHasFreeChanceKey, false);
                AlertUtil.showLong(mActivity,TextCodec.xorChars(encodedData,69,15,1190));
            }
        }
        if (company.szkj.watermark.dialog.StringDecoder.computeKey() <= 0) {
            System.out.println(TextCodec.decode("eJszFXxryxMSWzoQnA"));
        }
    }

    /**
     * Returns with no view changed when tvShareCount or the logged-in user is null; tvLevel is not
     * checked and must be non-null when both pass.
     */
    public void fillUserShareCount(TextView tvShareCount, TextView tvLevel) {
        LoginUser bmobUser = ApplicationLL.instance.getLoginUser();
        if(tvShareCount == null){
            return;
        }
        if(bmobUser == null){
            return;
        }
        // The shown count is fixed at 100, and the same value is the border between levels 2 and
        // 3.
        int shareCount = 100;
        tvShareCount.setText(shareCount+"");

        // Total is useCounts plus 200 plus spentMoney times 3, truncated: useCounts 850 and
        // spentMoney 50.5 give 1050 + 151 = 1201, which falls into level 4.
        int useShareCount = bmobUser.useCounts + 200;
        int cashCount = (int) (bmobUser.spentMoney * 3.0);
        int totalShareCount = useShareCount + cashCount;
        int level = 1;
        // Borders are 10, 100, 1000, 10000 and 100000, each a lower bound of the next level;
        // anything at or above 100000 is level 6.
        if(totalShareCount < 10){
            level = 1;
        }else if(totalShareCount < shareCount && totalShareCount >= 10 ){
            level = 2;
        }else if(totalShareCount < 1000 && totalShareCount >= shareCount ){
            level = 3;
        }else if(totalShareCount < 10000 && totalShareCount >= 1000 ){
            level = 4;
        }else if(totalShareCount < 100000 && totalShareCount >= 10000 ){
            level = 5;
        }else {
            level = 6;
        }
        String levelText = level + "";
        // Levels are counted from the end of LEVELS, so level 1 takes the last entry and level 6
        // takes index length−6; LEVELS needs at least six entries or this throws.
        String levelName = LEVELS[ LEVELS.length - level];
        tvLevel.setText(mActivity.getString(R.string.user_center_level_desc, levelText,levelName));
        short[] encodedData = CommonBusiness.encodedData;
        LogUtil.e(company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedData,0,9,1560),
                XorStringCodec.decodeChars(encodedData,9,26,1278));

    }

    /**
     * 外部调用方法
     */
    public void uploadFile(String filePath) {
        // An empty or null path and a path with no file show the same toast from slice 84–91 and
        // return before any dialog opens or upload starts.
        if(TextUtils.isEmpty(filePath)){
            AlertUtil.showLong(mActivity, company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedData,
                    84,8,1380));
            return;
        }
        if(! FileUtils.isFileExists(filePath)){
            AlertUtil.showLong(mActivity, company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedData,
                    84,8,1380));
            return;
        }

        FileUtils.getFileName(filePath);
        // The dialog opened here is closed only inside done, which covers both success and failure
        // of the upload.
        LProgressLoadingDialog.initProgressLoadingDialog(mActivity, StringDecryptor.decodeShorts(encodedData,92,
                9,412));
        final BmobFile bmobFile = new BmobFile(new File(filePath));
        // uploadblock runs asynchronously, so this method returns before the result; done later
        // reads the URL from the same final bmobFile.
        bmobFile.uploadblock(new UploadFileListener() {
            {
                if (CenterStringDecoder.key() <= 0) {
                    System.out.println(Double.valueOf(HexXorStringDecoder.decodeHex("uEWTjQB0snJ9cG2mUka")));
                }
            }

            @Override
            public void done(BmobException e) {
                // Closing first means the dialog is gone whichever branch follows.
                LProgressLoadingDialog.closeDialog();
                String selfClassTag = company.szkj.watermark.dialog.StringDecoder.decodeChars(uploadEncodedData,0,
                        9,1319);
                // A null exception marks success; only then is the remote file URL logged after
                // the prefix from slice 16–22.
                if(e == null){
                    AlertUtil.showLong(mActivity, CenterStringDecoder.decodeChars(uploadEncodedData,9,
                            7,2516));
                    LogUtil.i(selfClassTag,HexXorStringDecoder.toChars(uploadEncodedData,
                            16,7,405)+ bmobFile.getFileUrl());
                } else {
                    AlertUtil.showLong(mActivity,company.szkj.watermark.dialog.StringDecoder.decodeChars(uploadEncodedData,23,
                            7,1759));
                    LogUtil.i(selfClassTag,
                            XorStringCodec.decodeChars(uploadEncodedData,30,6,1782));
                }
            }

            // Each progress callback replaces the dialog text with slice 36–38, the reported value
            // and the one-char slice 39.
            @Override
            public void onProgress(Integer value) {
                // 返回的上传进度
                LProgressLoadingDialog.setText( StringDecryptor.decodeShorts(uploadEncodedData, 36, 3, 1117) + value
                        + StringDecoder.decodeShorts(uploadEncodedData, 39, 1, 2659));
            }
        });
        if (TextCodec.constant() >= 0) {
            System.out.println(Float.valueOf(StringDecoder.decode("Xx8u2Z29SK")));
        }
    }
}
