/*
 * Free-trial screen with three actions: open the VIP page, sign in once per key by watching a
 * reward video, or launch a WeChat mini program. For sign-in, a boolean is read from the user
 * prefs under the key MoneyUtils.getCurTimeInt() returns. If that boolean is false, loadVideoAd
 * requests a reward video whose listener shows it as soon as it loads. Any of reward, click or
 * completion sets isLookedVideo, and on close that flag decides whether showRewardDialog writes
 * the sign-in flags. The ad state lives in activity fields shared by the listener callbacks and
 * showVideoAd.
 */
package company.szkj.watermark;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.MoneyUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;

import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.SystemConst;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 免费试用福利
 */
public class GetFreeChanceActivity extends ABaseActivity {
    @ViewInject(R.id.tvDaySign)
    private TextView tvDaySign;
    @ViewInject(R.id.tvUpdateVip)
    private TextView tvUpdateVip;

    @Override
    public void onFileSelected(int requestType, String filePath) {

    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_free_get_chance);

        initHeaderView();
        setTitleBg(resources.getColor(R.color.theme_color));
        enableBack();
        setTitle("免费试用");

        // SystemConst.isShowChanceAd is static, so the tip page opens only while the flag is still
        // false. It is set right after the jump, so later builds of this screen in the same
        // process skip it.
        if (!SystemConst.isShowChanceAd) {
            pageJumpUtils.toReliveALittle(resources.getString(R.string.vip_service_one_day_tip_less));

            SystemConst.isShowChanceAd = true;
        }
    }

    @OnClick({R.id.tvUpdateVip, R.id.tvDaySign, R.id.tvWeiXin})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUpdateVip:
                //vip开通
                if (userSystemUtils.checkUserLoginStatus(mActivity)) {
                    goActivity(ApaActivity.class);
                }

                break;
            case R.id.tvDaySign:
                //每日签到
                isSign = ApplicationLL.getUserSystemUtils().getSpUtils().getBoolean(MoneyUtils.getCurTimeInt(), false);
                if (!isSign) {
                    loadVideoAd();
                } else {
                    AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.me_sign_tip_use));
                }

                break;
            case R.id.tvWeiXin:
                //微信小程序
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);

                break;
        }
    }

    /**
     * Cached sign-in state, set true after a reward. onClick overwrites it from the prefs before
     * using it.
     */
    private boolean isSign = false;

    //广点通观看视频逻辑
    private RewardVideoAD rewardVideoAD;
    private boolean adLoaded;// 广告是否加载完成
    private boolean videoCached;//视频是否缓存完成
    private boolean isLookedVideo;//是否有效观看视频

    /**
     * Each call builds a new RewardVideoAD. The listener reads the rewardVideoAD field, which is
     * assigned before loadAD runs, so callbacks always see this request's instance.
     */
    public void loadVideoAd() {
        rewardVideoAD = new RewardVideoAD(mActivity, "YOUR_REWARD_VIDEO_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                adLoaded = true;
                // The expiry timestamp is on the SystemClock.elapsedRealtime clock, as the check
                // in showVideoAd shows, so it is shifted to wall-clock time. For example, expiry
                // 5,000,000 and elapsed 3,200,000 give now plus 1,800,000 ms, that is 30 minutes
                // ahead.
                LogUtil.e("IConstant", "load ad success ! " + "expireTime = " + (new Date(System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime())));
                LogUtil.e("IConstant", "eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = " + rewardVideoAD.getECPMLevel());
                // Showing is triggered from onADLoad, not onVideoCached, so videoCached plays no
                // part in the decision.
                showVideoAd();
            }

            @Override
            public void onVideoCached() {
                videoCached = true;
                LogUtil.e("IConstant", "onVideoCached");
            }

            @Override
            public void onADShow() {
                LogUtil.e("IConstant", "onADShow");
            }

            @Override
            public void onADExpose() {
                LogUtil.e("IConstant", "onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtil.e("IConstant", "onReward");
                // Reward, click and completion each count as a valid view on their own.
                isLookedVideo = true;
            }

            @Override
            public void onADClick() {
                LogUtil.e("IConstant", "onADClick clickUrl: " + rewardVideoAD.getExts().get("clickUrl"));
                isLookedVideo = true;
            }

            @Override
            public void onVideoComplete() {
                LogUtil.e("IConstant", "onVideoComplete");
                isLookedVideo = true;
            }

            @Override
            public void onADClose() {
                LogUtil.e("IConstant", "onADClose");
                // Closing without any of those three events writes no flag and shows no dialog, so
                // the user can tap sign-in again.
                if (isLookedVideo) {
                    showRewardDialog();
                }
            }

            @Override
            public void onError(AdError adError) {
                // Errors are only logged and adLoaded stays false, so showVideoAd is never reached
                // for this request.
                LogUtil.e("IConstant", String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));
            }
        }, true);
        // The flags are reset before loadAD so that state from an earlier request cannot satisfy
        // showVideoAd.
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    private void showVideoAd() {
        // This guard skips the show if the activity was finishing or gone by the time the load
        // callback arrived.
        if (adLoaded && rewardVideoAD != null && mActivity != null && !mActivity.isFinishing()) {
            if (!rewardVideoAD.hasShown()) {
                long delta = 1000;
                //给广告留出1秒的余量，临近过期的广告不再展示
                boolean isExpired = SystemClock.elapsedRealtime() >= (rewardVideoAD.getExpireTimestamp() - delta);
                if (isExpired) {
                    LogUtil.e("IConstant", "激励视频广告已过期，请再次请求广告后进行广告展示！");
                    return;
                }
                rewardVideoAD.showAD();
            } else {
                LogUtil.e("IConstant", "此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else {
            LogUtil.e("IConstant", "成功加载广告后再进行广告展示！");
        }
    }

    //奖励操作
    private void showRewardDialog() {
        AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.vip_service_one_day_tip));

        //用户签到标志
        ApplicationLL.getUserSystemUtils().getSpUtils().putBoolean("is_has_use_chance", true);//首次使用会员标志
        ApplicationLL.getUserSystemUtils().getSpUtils().putBoolean(MoneyUtils.getCurTimeInt(), true);
        isSign = true;
    }
}
