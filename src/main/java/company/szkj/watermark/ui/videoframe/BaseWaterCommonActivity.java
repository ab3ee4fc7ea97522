/*
 * Provides shared behaviour for video-watermark activities: a static hex-digest helper, a rating
 * flow that starts a five-second tick loop, and a dialog shown when a VIP feature is needed. The
 * dialog's choices either open ApaActivity or call pingJia. On a successful rating request,
 * pingJia resets spentTime and starts the handler loop. The loop keeps adding to spentTime until
 * onResume cancels it.
 */
package company.szkj.watermark.ui.videoframe;

import android.os.Handler;
import android.os.Message;

import com.vellatec.platform.common.OnSuccessListener;
import com.vellatec.platform.utils.AppInstallationUtil;

import company.szkj.watermark.R;
import company.szkj.watermark.SystemConst;
import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.dialog.SelectedGetChanceDialog;
import company.szkj.watermark.ApaActivity;
import company.szkj.watermark.HexXorStringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class BaseWaterCommonActivity extends ABaseActivity {

    protected int doVideoRate = 4096;
    /**
     * Hashes the bytes with the digest algorithm whose name is decoded from the shared table, then
     * appends lowercase hex for each digest byte. If that algorithm is unavailable, the exception
     * is printed and an empty string is returned.
     */
    public static String encryptionMD5(byte[] b) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MessageDigest md5 = MessageDigest.getInstance(HexXorStringDecoder.toChars(encryptedShortTable,0,3,566));
            md5.reset();
            md5.update(b);
            byte[] bytes = md5.digest();
            // Masking with 0xFF maps negative bytes into 0..255, so -1 gives "ff" rather than a
            // sign-extended value, while 0x0A gives "a" and takes the prefixed branch below.
            for (int i = 0; i < bytes.length; i++) {
                // single hex digits get a padding prefix
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    stringBuffer.append(StringDecryptor.decodeShorts(encryptedShortTable,3,1,653)).append(
                            Integer.toHexString(0xFF & bytes[i]));
                } else {
                    stringBuffer.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }




    private int spentTime = 0;
    /**
     * The message code identifies pending ticks so stopPingJia can remove them, and DEFAULT_TIME
     * spaces ticks 5000 ms apart.
     */
    private final int LOOPER_AD_BANNER = 0x65;
    private final long DEFAULT_TIME = 5 * 1000;


    /**
     * Each delivered tick adds 5 to spentTime and posts the next one, so the loop continues until
     * its messages are removed.
     */
    private Handler mRemainSecondsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            spentTime += 5 ;
            mRemainSecondsHandler.sendEmptyMessageDelayed(LOOPER_AD_BANNER, DEFAULT_TIME);
        }
    };


    public String getMd5Str() {
        return "";
    }

    private void startPingJia() {
        // The counter is reset before the first post, so each successful rating request counts
        // from zero.
        spentTime = 0;
        mRemainSecondsHandler.sendEmptyMessageDelayed(LOOPER_AD_BANNER, DEFAULT_TIME);
    }

    private void stopPingJia() {
        mRemainSecondsHandler.removeMessages(LOOPER_AD_BANNER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground cancels any pending tick, so spentTime only grows between
        // a successful rating request and the next resume.
        stopPingJia();
    }

    public void pingJia() {
        AppInstallationUtil.pingjiaMyApp(mActivity, new OnSuccessListener() {
            @Override
            public void success(String data) {
                startPingJia();
            }
            // On failure no loop is started.
            @Override
            public void failed(String msg) {
            }
        });
    }



    public void showNeedVipDialog() {
        // The tip text depends on whether the user has held VIP before.
        String tip = resources.getString(userSystemUtils.checkIsOpenVipOld() ? R.string.vip_service_open_again_tip : R.string.vip_service_open_tip);

        // Both branches attach identical listeners; the only difference is the last showDialog
        // argument, 1 when the flag is set and 0 otherwise.
        if (SystemConst.IS_PINGJIA_THIS) {
            SelectedGetChanceDialog selectedGetChanceDialog = new SelectedGetChanceDialog();
            selectedGetChanceDialog.setOnSelectedMode(new SelectedGetChanceDialog.OnSelectedMode() {
                @Override
                public void setMode(int mode) {
                    // 0 opens ApaActivity, 1 starts the rating flow
                    if (mode == 0) {
                        goActivity(ApaActivity.class);
                    } else if (mode == 1) {
                        pingJia();
                    }
                }
            });
            selectedGetChanceDialog.showDialog(mActivity, tip, 1);
        } else {
            SelectedGetChanceDialog selectedGetChanceDialog = new SelectedGetChanceDialog();
            selectedGetChanceDialog.setOnSelectedMode(new SelectedGetChanceDialog.OnSelectedMode() {
                @Override
                public void setMode(int mode) {
                    // 0 opens ApaActivity, 1 starts the rating flow
                    if (mode == 0) {
                        goActivity(ApaActivity.class);
                    } else if (mode == 1) {
                        pingJia();
                    }
                }
            });
            selectedGetChanceDialog.showDialog(mActivity, tip, 0);
        }
    }

    /**
     * Both decoders read slices of this table chosen by their call arguments, so reordering or
     * removing entries changes what those calls produce.
     */
    private static final short[] encryptedShortTable = {635, 626, 515, 701, 772, 798, 818, 797, 772, 771, 778, 775, 772, 780, 529,
            523, 551, 528, 537, 523, 551, 525, 523, 541, 551, 539, 528, 537, 534, 539, 541, 26817, -31236, 18110, 21031,
            27599, 18226, 18297, 23839, 32602, 27889, 27359, 27599, 18226, -26145, 30471, 18110, 18398, 25343, -32245,
            31990, 28388, 18116, -31576, 29945, 23141, 18061, -27822, 24057, -2350, 18387, 27598, 27826, 26833, 2559,
            1462, 1511, 1458, 1461, 1466, 1242, 1232, 1153, 1243, 1154};

}
