/*
 * Shows the privacy-policy and registration-agreement prompt at launch and forwards to
 * AppStartActivity once it no longer needs to be shown. Two preference values decide that:
 * IS_FIRST_SHOW, which agreeing sets to false, and IS_CAN_SHOW, a day of the month written by
 * notAgreeThis. addViewIntoContent checks both before the prompt stays on screen; agreeing stores
 * the flag and moves on, while cancelling only closes the screen.
 */
package company.szkj.usersystem;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;

import company.szkj.watermark.AppStartActivity;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <P>首次打开时的隐私政策与注册协议提示</p>
 */
public class USFirstAlertActivity extends ABaseActivity {
    public static final String IS_CAN_SHOW = "isCanShow";
    public static final String IS_FIRST_SHOW = "isFirstShow";
    @ViewInject(R.id.tvFirstAgree)
    public Button tvFirstAgree;
    @ViewInject(R.id.llAgreeView)
    public LinearLayout llAgreeView;
    private boolean isFirstShow = true;//默认首次展示

    @OnClick(value = {R.id.tvFirstAgreeYSZC, R.id.tvFirstAgreeZCXY, R.id.tvFirstAgree, R.id.tvFirstAgreeCancel})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFirstAgreeCancel:
                finish();
                break;
            case R.id.tvFirstAgree:
                agreeToStart();
                break;
            case R.id.tvFirstAgreeYSZC:
                pageJumpUtils.jumpToH5Web("http://www.app-docs.example/AppHtml/qsybAppYscl.html", "隐私政策");
                break;
            case R.id.tvFirstAgreeZCXY:
                pageJumpUtils.jumpToH5Web("http://www.app-docs.example/AppHtml/qsybAppYhzcxy.html", "注册协议");
                break;
        }
    }

    //当前日期（月中的第几天）
    private int getDayOfMonth() {
        // Formats today with the pattern dd and parses it, giving 1 to 31; 0 on failure, which the
        // check in addViewIntoContent treats as no stored day.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
            Date date = new Date();
            return Integer.parseInt(simpleDateFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void notAgreeThis() {
        // Leaves IS_FIRST_SHOW true but records today's day, so the prompt is skipped only while
        // the day of the month matches.
        spUtils.putBoolean(IS_FIRST_SHOW, true);//默认首次展示
        spUtils.putInt(IS_CAN_SHOW, getDayOfMonth());
        goActivity(AppStartActivity.class);
        finish();
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.app_first_open_alert);
        // Without preferences nothing can be checked, so the prompt is skipped and the app starts.
        if (spUtils == null) {
            goActivity(AppStartActivity.class);
            finish();
            return;
        }
        int time = getDayOfMonth();
        int oldTime = spUtils.getInt(IS_CAN_SHOW, 0);
        LogUtil.e("FirstAlert", "time" + time + ";" + "oldTime" + oldTime);
        isFirstShow = spUtils.getBoolean(IS_FIRST_SHOW, true);//默认首次展示
        // A stored day matching today skips the prompt: stored 15 and today the 15th gives a skip,
        // while the 16th shows it again. The same day number in a later month also matches.
        if (oldTime != 0 && time == oldTime && isFirstShow) {
            isFirstShow = false;
        }
        if (!isFirstShow) {
            goActivity(AppStartActivity.class);
            finish();
        }
    }

    //同意启动应用
    public void agreeToStart() {
        spUtils.putBoolean(IS_FIRST_SHOW, false);
        goActivity(AppStartActivity.class);
        finish();
    }
}
