/*
 * Splash-ad screen that first settles permissions, then fetches and shows one splash ad and
 * finishes itself. onCreate injects the views and either runs runApp directly or asks
 * PermissionHelper for permissions. Both the granted and the failed listener call runApp, so the
 * ad is fetched either way. initData shows an optional title from the intent and starts the ad
 * with this activity as listener. The activity closes when the ad is dismissed or none is
 * available, while the tick callback keeps the skip label counting down.
 */
package company.szkj.watermark;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vellatec.platform.common.BaseActivity;
import com.vellatec.platform.utils.PermissionHelper;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.view.ViewUtils;

import company.szkj.watermark.common.IConstant;

public class GetFreeChanceT0Activity extends BaseActivity implements SplashADListener, IConstant {

    private PermissionHelper mPermissionHelper;
    
    @ViewInject(R.id.splashview)
    private RelativeLayout splashLayout;
    
    @ViewInject(R.id.skipView)
    private TextView skipView;

    /**
     * Format for the skip label, filled with the remaining whole seconds in onADTick.
     */
    private static final String SKIP_TEXT = "%d | 跳过";

    public static final String TITLE = "title";
    @ViewInject(R.id.tvReliveTitle)
    private TextView tvReliveTitle;

    private String title;

    private SplashAD splashAD;

    public boolean canJump = false;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_free_get_chance_t0);
        ViewUtils.injectChildAndSelf(this);
        mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                runApp();
            }

            @Override
            public void onAfterApplyAllPermissionFailed() {
                runApp();
            }
        });

        // Below API 23, permissions are granted at install, so the ad starts immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { 
            runApp();
        } else {
            if (mPermissionHelper.isAllRequestedPermissionGranted()) {
                runApp();
            } else {
                // The outcome arrives through onRequestPermissionsResult or onActivityResult,
                // which hand it to the helper so its listener can call runApp.
                mPermissionHelper.applyPermissions();
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, neither listener callback fires and no ad is ever fetched.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPermissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * fetchSplashAD : 获取开屏广告
     * @param activity     展示广告的activity
     * @param adContainer  广告展示的位置
     * @param skipContainer 自定义的跳过按钮
     * @param posId        广告位ID
     * @param adListener   广告状态监听器 
     * @param fetchDelay   拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String posId, SplashADListener adListener, int fetchDelay) {
        // fetchAndShowIn both loads the ad and displays it in adContainer, with skipContainer used
        // as the custom skip button.
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }
    
    private void runApp(){
        initData();
    }

    protected void initData() {
        // A missing or empty TITLE extra leaves the layout's own text in tvReliveTitle.
        title = getIntent().getStringExtra(TITLE);
        if(!TextUtils.isEmpty(title)) {
            tvReliveTitle.setText(title);
        }

        // This activity is passed as the listener, so the callbacks below decide when the screen
        // closes.
        fetchSplashAD(mActivity, splashLayout, skipView, "YOUR_SPLASH_POS_ID", this, 0);
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }
    
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Dismissal, whether by skip or by timeout, ends the screen through next.
        next();
    }
    
    private void next() {
       finish();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO", 
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", 
                        error.getErrorCode(), 
                        error.getErrorMsg())
         );
        // If no ad is available the screen closes at once instead of staying blank.
        finish();
    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(final long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");

        // Rounding to the nearest second means 4,600 ms shows "5 | 跳过" while 4,400 ms shows "4 |
        // 跳过".
        skipView.setText(String.format(SKIP_TEXT, Math
                .round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key-downs before super sees them, so the back key
        // does not close the screen while the ad runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
