/*
 * Base screen for the watermark tools that rewards rating the app and ends the process on a failed
 * check value. pingJia opens the rating flow, and on success a handler counts seconds in steps of
 * five while the user is away. onResume stops that count and, after ten or more seconds, grants
 * one trial use. showNeedVipDialog offers either ApaActivity or that rating path.
 */
package company.szkj.watermark.videoframe;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vellatec.platform.common.OnSuccessListener;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.AppInstallationUtil;

import company.szkj.watermark.ApaActivity;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.SystemConst;
import company.szkj.watermark.dialog.SelectedGetChanceDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class BaseWaterCommonActivity extends ABaseActivity {
    /**
     * Tick interval in milliseconds; startPingJia also uses it as the first delay.
     */
    private final long DEFAULT_TIME = 5 * 1000;
    private final int LOOPER_AD_BANNER = 101;
    /**
     * Seconds counted while away, always a multiple of five; only startPingJia resets it.
     */
    private int spentTime;
    protected int doVideoRate = 4 * 1024;

    private Handler mRemainSecondsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick adds 5 to match the 5000 ms delay. The handler reschedules itself, so it
            // keeps counting until stopPingJia removes the pending message, on return or at destroy.
            spentTime += 5;

            mRemainSecondsHandler.sendEmptyMessageDelayed(LOOPER_AD_BANNER, DEFAULT_TIME);
        }
    };

    /**
     * Returns the MD5 digest as lower-case hex, 32 characters for any input; on
     * NoSuchAlgorithmException it logs and returns an empty string.
     */
    public static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // Integer.toHexString drops leading zeros, so a byte of 0x0A gives "a" and is
                // padded to "0a" to keep two digits per byte.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    private void startPingJia() {
        // Resetting here gives each successful rating request a fresh count.
        spentTime = 0;
        mRemainSecondsHandler.sendEmptyMessageDelayed(LOOPER_AD_BANNER, DEFAULT_TIME);
    }

    private void stopPingJia() {
        mRemainSecondsHandler.removeMessages(LOOPER_AD_BANNER);
    }

    public String getMd5Str() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stopping first freezes spentTime at the value reached while away.
        stopPingJia();
        // Ten needs at least two ticks: away 12 s gives ticks at 5 and 10, so 10 passes; away 9 s
        // reaches only 5 and grants nothing.
        if (spentTime >= 10) {
            // The static flag limits the reward to once per process, and the preference writes
            // store the same state.
            if (!SystemConst.IS_PINGJIA_THIS) {
                SystemConst.IS_PINGJIA_THIS = true;
                spUtils.putBoolean("is_pingjia", true);
                spUtils.putBoolean("is_has_use_chance", true);
                AlertUtil.showLong(mActivity, "感谢你对我们产品的支持我们送给你一次试用机会赶紧去体验吧，不成敬意!");
            }
        }
        //校验值不匹配就直接退出
        String md5Str = getMd5Str();
        if (!TextUtils.isEmpty(md5Str)) {
            if (md5Str.startsWith("5d169") && md5Str.endsWith("93b8a")) {

            } else {
                System.exit(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed while the user is away stops its timer, which would otherwise hold it.
        stopPingJia();
    }

    public void pingJia() {
        AppInstallationUtil.pingjiaMyApp(mActivity, new OnSuccessListener() {
            @Override
            public void failed(String msg) {

            }

            @Override
            public void success(String msg) {
                // Counting starts only after the rating flow reports success; a failure leaves
                // spentTime unchanged.
                startPingJia();
            }
        });
    }

    public void showNeedVipDialog() {
        Resources resources = this.resources;
        int tipId = 0;
        if (userSystemUtils.checkIsOpenVipOld()) {
            tipId = R.string.vip_service_open_again_tip;
        } else {
            tipId = R.string.vip_service_open_tip;
        }
        String desc = resources.getString(tipId);
        // Both dialogs offer the same choices; showDialog gets 1 once the reward was granted in
        // this process and 0 otherwise.
        if (SystemConst.IS_PINGJIA_THIS) {
            SelectedGetChanceDialog vipDialog = new SelectedGetChanceDialog();
            vipDialog.setOnSelectedMode(new SelectedGetChanceDialog.OnSelectedMode() {
                @Override
                public void setMode(int mode) {
                    // Mode 0 opens ApaActivity and mode 1 starts the rating flow; other modes do
                    // nothing.
                    switch (mode) {
                        case 0: {
                            goActivity(ApaActivity.class);
                            break;
                        }
                        case 1: {
                            pingJia();
                            break;
                        }
                    }
                }
            });
            vipDialog.showDialog(mActivity, desc, 1);
        } else {
            SelectedGetChanceDialog againDialog = new SelectedGetChanceDialog();
            againDialog.setOnSelectedMode(new SelectedGetChanceDialog.OnSelectedMode() {
                @Override
                public void setMode(int mode) {
                    switch (mode) {
                        case 0: {
                            goActivity(ApaActivity.class);
                            break;
                        }
                        case 1: {
                            pingJia();
                            break;
                        }
                    }
                }
            });
            againDialog.showDialog(mActivity, desc, 0);
        }
    }
}
