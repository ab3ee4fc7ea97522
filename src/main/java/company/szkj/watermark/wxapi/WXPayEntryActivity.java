/*
 * Handles WeChat SDK callbacks for payment results. addViewIntoContent builds the IWXAPI with an
 * app id decoded from the shared short table and hands it the launching intent, and onNewIntent
 * routes later intents the same way. onResp logs each response's errCode; for pay-type responses
 * it stores true or false under a decoded preferences key through the inherited spUtils, then
 * finishes. Every literal string comes from slices of encodedShorts, which the static initializer
 * fills before any constructor or method runs.
 */
package company.szkj.watermark.wxapi;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellatec.platform.utils.LogUtil;

import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.HexXorStringDecoder;

public class WXPayEntryActivity extends ABaseActivity implements IWXAPIEventHandler {
    /**
     * Single table shared by all decoders in this class; each string is a slice chosen by a start,
     * a length and a key passed to the decoder.
     */
    private static final short[] encodedShorts;

    static {
        // ====== decode string encoded shorts ======
        Object[] ints = {39890, 6524159};
        encodedShorts = new short[]{604, 589, 597, 627, 606, 585, 607, 601, 576, 600, 627, 586, 576, 589, 587, 627, 603, 596, 487, 488, 424, 418, 421, 499, 422, 498, 499, 416, 424, 423, 418, 498, 424, 418, 424, 416, 2174, 2161, 2097, 2107, 2108, 2154, 2111, 2155, 2154, 2105, 2097, 2110, 2107, 2155, 2097, 2107, 2097, 2105, 1227, 1226, 1268, 1221, 1245, 1250, 1229, 1226, 1229, 1239, 1228, 1160, 1156, 1217, 1238, 1238, 1255, 1227, 1216, 1217, 1156, 1177, 1156, 2634, 2630, 2640, 2634, 2025, 2019, 1999, 1998, 2003, 2004, 1985, 1998, 2004, 1891, 1906, 1898, 1868, 1889, 1910, 1888, 1894, 1919, 1895, 1868, 1909, 1919, 1906, 1908, 1868, 1892, 1899, 25681, 20390, 25454, 21473, -385, 28639, 17448, 21441, -30763};
        int key = (Integer) ints[0];
        // Assigning the static final field here before its textual declaration is legal, because
        // the initializer only writes it and never reads it.
        PAY_RESULT_FLAG = StringDecryptor.decodeShorts(encodedShorts, 0, 0x638ced ^ (Integer) ints[1], 0x99fe ^ key);
    }

    /**
     * 微信APPID
     */
    private final String wxAPPID;
    /**
     * 支付结果返回
     */
    public static final String PAY_RESULT_FLAG;

    private IWXAPI api;

    /**
     * Decodes wxAPPID once per instance, so each new activity instance repeats the decoding.
     */
    public WXPayEntryActivity() {
        // ====== decode string encoded shorts ======
        Object[] ints = {3209697, 5819172, 640456};
        short[] shorts = encodedShorts;
        int key = (Integer) ints[2];
        wxAPPID = HexXorStringDecoder.toChars(shorts, 0x30f9f3 ^ (Integer) ints[0], 0x58cb36 ^ (Integer) ints[1], 0x9c458 ^ key);

        if (company.szkj.watermark.ui.videoparse.core.StringDecoder.seed() >= 0) {
            float f = Float.parseFloat(company.szkj.watermark.dialog.StringDecoder.decode("qUiJ436BnWvpUdglXj9Da2WWQR"));
            System.out.println(f);
        }
    }

    @Override
    public void addViewIntoContent() {
        // ====== decode string encoded shorts ======
        Object[] ints = {4410403, 1199727, 2136582987, 8033322};

        // The layout id is computed at runtime from two constants, and the view is added before
        // the API object is created.
        addView(0x55ab12 ^ (Integer) ints[2]);
        short[] shorts = encodedShorts;
        String appid = TextCodec.xorChars(shorts, 0x124e4b ^ (Integer) ints[1], 0x434c31 ^ (Integer) ints[0], 0x7a9c23 ^ (Integer) ints[3]);

        // api must be set here, because onNewIntent dereferences it without a null check.
        api = WXAPIFactory.createWXAPI(this, appid);
        Intent intent = getIntent();
        api.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newest one rather
        // than the launching intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests sent from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // ====== decode string encoded shorts ======
        Object[] ints = {5382297, 3354561, 9334236, 7040781, 2636863, 6248923, 764800, 8607325, 8607367, 9092765, 7300853, 1924961, 3328749, 2259265, 4817542, 653628, 3729272, 287020};
        short[] shorts = encodedShorts;

        // Logs every response, whatever its type, with errCode appended to a decoded message
        // prefix.
        Log.d(StringDecoder.decodeShorts(shorts, 0x22790c ^ (Integer) ints[13], 0x1d5f65 ^ (Integer) ints[11], 0x3325e8 ^ (Integer) ints[1]), TextCodec.xorChars(shorts, 0x8e6dea ^ (Integer) ints[2], 0x6f66e2 ^ (Integer) ints[10], 0x9fd98 ^ (Integer) ints[15]) + baseResp.errCode);

        // Non-pay responses are only logged; the activity is not finished for them.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int key = (Integer) ints[5];
            String tag = company.szkj.watermark.dialog.StringDecoder.decodeChars(shorts, 0x8abecc ^ (Integer) ints[9], 0x835654 ^ (Integer) ints[7], key ^ 0x5f5e7b);
            int key1 = (Integer) ints[16];
            String key2 = StringDecryptor.decodeShorts(shorts, 0x5220c3 ^ (Integer) ints[0], 0x835695 ^ (Integer) ints[8], key1 ^ 0x38e06b);
            // Zero means success and any other code counts as failure, so the stored flag reflects
            // only the most recent payment response.
            if (baseResp.errCode == 0) {
                spUtils.putBoolean(key2, true);
                LogUtil.e(tag, StringDecoder.decodeShorts(shorts, 0xbabec ^ (Integer) ints[6], 0x32cae8 ^ (Integer) ints[12], 0x4983f8 ^ (Integer) ints[14]));
                finish();
            } else {
                spUtils.putBoolean(key2, false);
                LogUtil.e(tag, TextCodec.xorChars(shorts, 0x6b6f7c ^ (Integer) ints[3], 0x283c3b ^ (Integer) ints[4], 0x46bdc ^ (Integer) ints[17]));
                finish();
            }
        }
    }

    /**
     * File selection does nothing in this screen.
     */
    @Override
    public void onFileSelected(int source, String prefixName) {

    }
}
