/*
 * Wraps the WeChat Pay SDK so the app can take an in-app payment. pay() posts order details as
 * JSON to a server and waits for its reply through a listener. If the reply carries a prepay id,
 * payWeixin() copies the server's fields into a PayReq and hands it to the WeChat client through
 * the shared api instance. Otherwise, or on a network error, it shows a message and calls the
 * caller's OnFailedListener. The constructor must run first, because it creates api with the app
 * id.
 */
package company.szkj.watermark.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;
import company.szkj.watermark.HexXorStringDecoder;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WX_Pay {
    /**
     * Holds the most recent request; payWeixin() builds a new one on every call.
     */
    private PayReq req;
    /**
     * Created once in the constructor and reused by every payWeixin() call.
     */
    public IWXAPI api;

    /**
     * Takes the first 18 entries of encodedShorts with key 1680; the static array is initialised
     * before any instance, so it is ready here.
     */
    private final String wxAPPID = StringDecryptor.decodeShorts(encodedShorts, 0, 18, 1680);

    /**
     * Binds the WeChat API object to this app id; pay() and payWeixin() depend on it.
     */
    public WX_Pay(Context context) {
        //通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(context, wxAPPID, false);
        if (XorStringCodec.getMagic() >= 0) {
            Double value = Double.valueOf(XorStringCodec.decodeHex("ZahRd1jtI"));
            System.out.println(value);
        }
    }

    /**
     * 调用支付
     */
    public void pay(final int id, String subject, String orderNo, final OnFailedListener onFailedListener) {
        // Request sent to the server to create the prepay order; Gson serialises its fields by
        // name.
        CreatePreOrderInfo createPreOrderInfo = new CreatePreOrderInfo();
        // Turns id into the amount text through string concatenation, so an id of 100 gives "100";
        // no unit conversion is done.
        String moneyStr = "";
        moneyStr += id;
        createPreOrderInfo.total_amount = moneyStr;
        createPreOrderInfo.subject = subject;
        createPreOrderInfo.orderNo = orderNo;
        // Uses entries 18 to 21 of encodedShorts with key 1058.
        createPreOrderInfo.appName = StringDecryptor.decodeShorts(encodedShorts, 18, 4, 1058);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(createPreOrderInfo);
        final MediaType JSON = OKHttpUtils.JSON;
        // The body is the Gson JSON text, sent with the media type defined in OKHttpUtils.JSON
        // rather than as form fields.
        RequestBody body = FormBody.create(JSON, jsonStr);
        OKHttpUtils okHttpUtils = new OKHttpUtils();
        // Uses 52 entries of encodedShorts, from index 22 to 73, with key 2396.
        String url = HexXorStringDecoder.toChars(encodedShorts, 22, 52, 2396);
        okHttpUtils.post(url, body);
        //创建请求监听器
        okHttpUtils.setOnOKHttpGetListener(new OKHttpUtils.OKHttpGetListener() {
            // Holds two 11-entry messages: entries 0 to 10 for network errors, 11 to 21 for
            // replies without a prepay id.
            private final short[] messageShorts = {(short) 18822, (short) 21720, (short) 24252, (short) -30040,
                    (short) -1919, (short) -29574, (short) 32128, (short) 21379, (short) 22016, (short) -29608,
                    (short) 1964, (short) 19699, (short) 20909, (short) 23497, (short) -28707, (short) -524,
                    (short) -30449, (short) 30965, (short) 22262, (short) 21365, (short) -30419, (short) 729};

            {
                if (HexXorStringDecoder.shiftValue() <= 0) {
                    Double value = Double.valueOf(StringDecryptor.decodeString("SJ7Q5vpEDU4YHlLC9CEuU"));
                    System.out.println(value);
                }
            }

            @Override
            public void success(String result) {
                LProgressLoadingDialog.closeDialog();
                // Gson gives null for an empty body, which the null check below treats as a
                // failure.
                CreateOrderInfo createOrderInfo = new Gson().fromJson(result, CreateOrderInfo.class);
                // Payment goes ahead only when a prepay id is present; a reply with other fields
                // but no prepay id still counts as a failure.
                if(createOrderInfo != null && !TextUtils.isEmpty(createOrderInfo.getPrepayId())){
                    payWeixin(createOrderInfo);
                }else {
                    // Uses the second message, entries 11 to 21, with key 760.
                    AlertUtil.showLong(ApplicationLL.getContext(), StringDecoder.decodeChars(messageShorts, 11, 11, 760));
                    // The listener is optional; a null value just skips the callback.
                    if (onFailedListener != null){
                        onFailedListener.loadFailed();
                    }
                }
                if (HexXorStringDecoder.shiftValue() <= 0) {
                    Long value = Long.valueOf(HexXorStringDecoder.decodeHex("biCFwWTMYumgvxon697P2Tgb"));
                    System.out.println(value);
                }

            }

            @Override
            public void error(String error) {
                LProgressLoadingDialog.closeDialog();
                // Uses the first message, entries 0 to 10, with key 1933.
                AlertUtil.showLong(ApplicationLL.getContext(), HexXorStringDecoder.toChars(messageShorts, 0, 11, 1933));
                if (onFailedListener != null){
                    onFailedListener.loadFailed();
                }
            }
        });
    }

    /**
     * 调用微信支付
     * 参数说明：
     *         String appId;//应用的APPID
     *         String partnerId;//商户号
     *         String prepayId;//预支付码
     *         String nonceStr;//随机串，防重发
     *         String timeStamp;//时间戳，防重发
     *         String packageValue;//商家根据财付通文档填写的数据和签名
     *         String sign;//商家根据微信开放平台文档对数据做的签名
     */
    public void payWeixin(CreateOrderInfo orderInfo){
        // Every signing field comes straight from the server reply; nothing is computed or checked
        // on the device.
        req = new PayReq();
        req.appId = orderInfo.appId;
        req.partnerId = orderInfo.partnerId;
        req.prepayId = orderInfo.prepayId;
        req.nonceStr = orderInfo.nonceStr;
        req.timeStamp = orderInfo.timeStamp;
        req.packageValue = orderInfo.packageValue;
        req.sign = orderInfo.sign;

        // Registers with an id taken from entries 74 to 91 of encodedShorts with key 1993, which
        // is the same length as wxAPPID.
        api.registerApp(StringDecoder.decodeChars(encodedShorts, 74, 18, 1993));
        //在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);
        if (StringDecryptor.computeKey() >= 0) {
            Long value = Long.valueOf(StringDecoder.decode("ttTkd5vsv29O14mCgw"));
            System.out.println(value);
        }
    }

    /**
     * Packed strings read by index: app id (0 to 17), app name (18 to 21), server URL (22 to 73)
     * and the registration id (74 to 91), 92 entries in all.
     */
    private static final short[] encodedShorts = {(short) 1767,
            (short) 1768, (short) 1704, (short) 1698, (short) 1701, (short) 1779, (short) 1702, (short) 1778,
            (short) 1779, (short) 1696, (short) 1704, (short) 1703, (short) 1698, (short) 1778, (short) 1704,
            (short) 1698, (short) 1704, (short) 1696, (short) 1139, (short) 1137, (short) 1147, (short) 1120,
            (short) 2356, (short) 2344, (short) 2344, (short) 2348, (short) 2406, (short) 2419, (short) 2419,
            (short) 2347, (short) 2347, (short) 2347, (short) 2418, (short) 2344, (short) 2356, (short) 2357,
            (short) 2354, (short) 2359, (short) 2342, (short) 2356, (short) 2355, (short) 2345, (short) 2418,
            (short) 2367, (short) 2355, (short) 2353, (short) 2406, (short) 2404, (short) 2412, (short) 2404,
            (short) 2412, (short) 2419, (short) 2347, (short) 2365, (short) 2344, (short) 2361, (short) 2350,
            (short) 2333, (short) 2348, (short) 2357, (short) 2419, (short) 2348, (short) 2365, (short) 2341,
            (short) 2315, (short) 2357, (short) 2344, (short) 2356, (short) 2315, (short) 2361, (short) 2357,
            (short) 2340, (short) 2357, (short) 2354,
            (short) 1982, (short) 1969, (short) 2033, (short) 2043, (short) 2044, (short) 1962, (short) 2047,
            (short) 1963, (short) 1962, (short) 2041, (short) 2033, (short) 2046, (short) 2043, (short) 1963,
            (short) 2033, (short) 2043, (short) 2033, (short) 2041};

}
