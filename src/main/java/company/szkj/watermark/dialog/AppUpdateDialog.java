/*
 * Shows an app update prompt filled from a ConfigInfo and, on confirm, opens its download URL in
 * the browser. checkThisAppVersion reads the shared config on ApplicationLL.instance and compares
 * its newest version code with the installed one. It creates the dialog only when the installed
 * app is older. showDialog(Context, ConfigInfo) must store the config before the overridden
 * showDialog(Context) builds the views, because that method reads the field.
 */
package company.szkj.watermark.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellatec.platform.utils.BrowserUtil;
import com.vellatec.platform.utils.PkgUtil;
import com.vellatec.platform.widget.dailog.BaseDialog;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.model.ConfigInfo;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

public class AppUpdateDialog extends BaseDialog {
    private ConfigInfo configInfo;

    public AppUpdateDialog() {
        int guard = StringDecoder.getSeed();
        if (guard <= 0){
            System.out.println(Long.decode(CenterStringDecoder.decode("ml5nRhv66CyylvuhF4y")));
        }
    }

    /**
     * A null configInfo is allowed: the layout's own text stays and both buttons remain.
     */
    public void showDialog(Context context, ConfigInfo configInfo) {
        this.configInfo = configInfo;
        showDialog(context);
        int guard = XorStringCodec.getMagic();
        if (guard >= 0){
            System.out.println(Double.valueOf(TextCodec.decode("hVhE6M8FROCWt0ChFUTVDs8obpOB")));
        }
    }

    @Override
    public void showDialog(Context context) {
        init(context, 0x7f0c0066);
        Button btnAppUpdateOk = alertDialog.findViewById(0x7f090074);
        Button btnAppUpdateCancel = alertDialog.findViewById(0x7f090073);
        TextView tvAppUpdateMessage = alertDialog.findViewById(0x7f090293);
        TextView tvAppUpdateContent = alertDialog.findViewById(0x7f090292);
        if (configInfo != null) {
            if (!TextUtils.isEmpty(configInfo.updateContent)) {
                // Html.fromHtml renders markup in the update text. Null or empty text leaves the
                // layout's default.
                tvAppUpdateContent.setText(Html.fromHtml(configInfo.updateContent));
            }
            // Flag 1 marks a forced update: the dialog is made non-cancelable and Cancel is
            // hidden, so OK is the only button left. Any other flag keeps both buttons.
            if (configInfo.updateFlag == 1) {
                alertDialog.setCancelable(false);
                btnAppUpdateCancel.setVisibility(View.GONE);
            }
        }
        // One listener serves both buttons and tells them apart by identity with the views found
        // above.
        View.OnClickListener listener = new View.OnClickListener() {
            {
                int guard = StringDecoder.getSeed();
                if (guard <= 0){
                    System.out.println(Long.parseLong(HexXorStringDecoder.decodeHex("1fMSNoEq3eMWTSVIb6x3ID")));
                }
            }

            @Override
            public void onClick(View view) {
                if (view == btnAppUpdateOk) {
                    // The browser opens only for a config with a non-empty URL. The dialog closes
                    // either way.
                    if (configInfo != null && !TextUtils.isEmpty(configInfo.versionNewestUrl)) {
                        BrowserUtil.linkToWebSite(context, configInfo.versionNewestUrl);
                    }
                    closeLDialog();
                } else if (view == btnAppUpdateCancel) {
                    closeLDialog();
                }
                int guard = XorStringCodec.getMagic();
                if (guard >= 0){
                    System.out.println(Long.valueOf(StringDecryptor.decodeString("cuOzI")));
                }
            }
        };
        btnAppUpdateCancel.setOnClickListener(listener);
        btnAppUpdateOk.setOnClickListener(listener);
        // The dialog is shown only after the text, flags and listeners are set.
        showDialog();
    }

    /**
     * Nothing is shown when the application instance or its config is missing. An installed
     * version code of 12 against a newest of 13 shows the dialog, while 13 against 13 does not.
     */
    public static void checkThisAppVersion(Context context) {
        if (ApplicationLL.instance != null) {
            if (ApplicationLL.instance.configInfo != null) {
                int versionCode = PkgUtil.getVersionCode(context);
                int versionCodeNewest = ApplicationLL.instance.configInfo.versionCodeNewest;
                if (versionCode < versionCodeNewest) {
                    new AppUpdateDialog().showDialog(context, ApplicationLL.instance.configInfo);
                }
            }
        }
    }

}
