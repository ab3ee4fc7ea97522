/*
 * Loads and shows a splash ad inside a container the caller supplies, then tells the caller when
 * the app may move on. showSplashAd sets up and starts the ad SDK with the application context. It
 * then builds a SplashAD whose listener drives the rest, and asks it only to fetch; the ad is
 * shown later, from onADLoaded. Both the dismiss and no-ad callbacks end in
 * ACallBack.onNoResource, so the caller gets the same signal whether the ad ran or never arrived.
 */
package company.szkj.watermark;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.vellatec.platform.utils.LogUtil;

public class AppStartDefine {

    public static final String APP_ID = "YOUR_GDT_APP_ID";
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
    private ACallBack aCallBack;
    private SplashAD splashAD;
    private ViewGroup adContainer;

    public void showSplashAd(ViewGroup adContainer, ACallBack aCallBack) {
        this.aCallBack = aCallBack;
        this.adContainer = adContainer;
        // With no container or no context, the method returns before touching the SDK and the
        // callback is never invoked, so the caller gets no signal on this path.
        if (adContainer == null || adContainer.getContext() == null) {
            LogUtil.w("AD_DEMO", "AppStartDefine ---  init  null");
            return;
        }
        Context context = adContainer.getContext();
        GDTAdSdk.initWithoutStart(context.getApplicationContext(), APP_ID);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {

            }

            @Override
            public void onStartFailed(Exception e) {
                LogUtil.e("gdt onStartFailed:", e.toString());
            }
        });
        splashAD = new SplashAD(context, SplashPosID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.i("AD_DEMO", "SplashADDismissed");
                if (aCallBack != null) {
                    aCallBack.onNoResource();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.i("AD_DEMO", "AdError");
                if (aCallBack != null) {
                    aCallBack.onNoResource();
                }
            }

            @Override
            public void onADPresent() {
                LogUtil.i("AD_DEMO", "SplashADPresent");
            }

            @Override
            public void onADClicked() {
                LogUtil.i("AD_DEMO", "SplashADClicked");
            }

            /**
             *  闪屏广告倒计时回调
             * @param millisUntilFinished
             */
            @Override
            public void onADTick(long millisUntilFinished) {
                LogUtil.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
            }

            @Override
            public void onADExposure() {
                LogUtil.i("AD_DEMO", "SplashADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                splashAD.showAd(adContainer);
            }
        }, 0);
        // This call only fetches the ad; showing it waits for onADLoaded, which puts the ad into
        // adContainer. splashAD is assigned before this call, so that callback can use the field.
        splashAD.fetchAdOnly();
    }

    public interface ACallBack {
        void onNoResource();//无素材
    }
}
