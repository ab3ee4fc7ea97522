/*
 * Gives the user a way to reach the system's app-details settings page for this app, where its
 * permissions can be changed. The camera and write buttons both open that same page.
 */
package company.szkj.usersystem;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;

import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;

/**
 * <P>应用授权管理</p>
 */
public class USAuthorityManageActivity extends ABaseActivity {

    @ViewInject(value = R.id.goSetCamera)
    public TextView goSetCamera;
    @ViewInject(value = R.id.goSetWrite)
    public TextView goSetWrite;

    @OnClick(value = {R.id.goSetCamera, R.id.goSetWrite})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.goSetCamera:
            case R.id.goSetWrite:
                // Request code 123 is passed straight to startActivityForResult; the returned
                // boolean is not used here.
                openApplicationSettings(123);
                break;
        }
    }


    @Override
    public void addViewIntoContent() {
        addView(R.layout.us_activity_authority_manage);
        initHeaderView();
        enableBack();
        setTitle("应用授权管理");
    }


    //进入到应用管理界面
    public boolean openApplicationSettings(int requestCode) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + mActivity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            mActivity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
