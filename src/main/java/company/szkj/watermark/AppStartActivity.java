/*
 * Shows a splash layout at startup, then after a one-second delay opens MainActivity and asks
 * AppManager to finish this activity. addViewIntoContent calls runApp, which runs the
 * application's start-up setup, adds the layout by resource id and then calls initData. initData
 * looks up two views from that layout and calls goToMain, which posts a Runnable to a Handler.
 * Several steps print a value parsed from a decoded string when a static check passes.
 */
package company.szkj.watermark;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vellatec.platform.utils.AppManager;

import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.MainActivity;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

public class AppStartActivity extends ABaseActivity {

    private LinearLayout llDefaultBg;
    private RelativeLayout splashLayout;

    public AppStartActivity() {
        if (StringDecryptor.computeKey() >= 0) {
            System.out.println(Long.decode(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("vjbGRRwk1v8MnRn2WIfdgKThEUuC")));
        }
    }

    /**
     * No file selection is handled on this screen, so the callback is left empty.
     */
    @Override
    public void onFileSelected(int requestCode, String path) {

    }

    @Override
    public void addViewIntoContent() {
        runApp();
    }

    protected void initData() {
        // These lookups only find views after runApp has added the layout, so initData must run
        // after addView.
        llDefaultBg = findViewById(0x7f09000b);
        splashLayout = findViewById(0x7f090244);
        // One second becomes a 1000 ms delay in goToMain.
        goToMain(1);
        if (company.szkj.watermark.ui.videoparse.core.StringDecoder.seed() >= 0) {
            System.out.println(Float.valueOf(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("lD")));
        }
    }

    private void goToMain(double second) {
        // A Handler built with no arguments posts to the Looper of the calling thread, here the
        // thread running the activity callbacks.
        Handler handler = new Handler();
        // Fractional seconds are truncated to whole milliseconds, e.g. 1.5 gives 1500 and 0.0005
        // gives 0.
        int delay = (int) (1000 * second);
        Runnable goMain = new Runnable() {
            {
                if (XorStringCodec.getMagic() >= 0) {
                    System.out.println(Long.valueOf(HexXorStringDecoder.decodeHex("uu8nZoUB0KBhR")));
                }
            }

            @Override
            public void run() {
                // Starts the next screen before finishing this one, so the switch happens inside
                // the same posted callback.
                goActivity(MainActivity.class);
                if (HexXorStringDecoder.shiftValue() <= 0) {
                    System.out.println(Float.parseFloat(StringDecryptor.decodeString("e8fmiyH0NY5yQ1YrXMISqGqZYUBAD")));
                }
                AppManager.getAppManager().finishActivity(mActivity);
                if (StringDecoder.getSeed() <= 0) {
                    System.out.println(Double.valueOf(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("2E4AQpAispo3QfLBswN0m76Y9xmtu")));
                }
            }
        };

        handler.postDelayed(goMain, delay);
    }

    private void runApp() {
        // Start-up initialisation runs before the layout is added and before initData schedules
        // the switch to MainActivity.
        ApplicationLL.instance.initAppStart();
        addView(0x7f0c0041);
        initData();
        if (StringDecryptor.computeKey() >= 0) {
            System.out.println(Long.valueOf(HexXorStringDecoder.decodeHex("d5HERLoZ7k2FmtcRaJ")));
        }
    }
}
