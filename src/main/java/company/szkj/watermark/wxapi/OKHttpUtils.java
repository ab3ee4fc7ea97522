/*
 * Sends asynchronous HTTP GET and POST requests through OkHttp and reports each outcome to one
 * listener on the thread that built the object. Both request methods enqueue their call with the
 * shared callback. The callback wraps either the response body (what 1) or a fixed failure text
 * (what 0) in a Message and posts it to the handler. The handler then calls success or error on
 * the listener. setOnOKHttpGetListener must be called before any response is handled, because the
 * handler uses the listener directly.
 */
package company.szkj.watermark.wxapi;

import android.os.Handler;
import android.os.Message;

import com.vellatec.platform.photopicker.utils.LogUtils;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OKHttpUtils {
    // Encoded string data, decoded at runtime by the string decoder helpers
    private static final short[] encodedShorts = {
            2002, 2006, 2005, 2025, 2025, 2029, 1992, 2025, 2036, 2033, 2030, 1684, 1669,
            1669, 1689, 1692, 1686, 1684, 1665, 1692, 1690, 1691, 1754, 1695, 1670, 1690,
            1691, 1742, 1749, 1686, 1693, 1684, 1671, 1670, 1680, 1665, 1736, 1664, 1665,
            1683, 1752, 1741, 2086, 1035, 2036, 1625, 1627, 1610, 1558, 1559, 1566, 1612,
            1627, 1610, 1611, 1612, 1616, 1627, 1626, 1540, 1566, 1119, 1119, 1119, 1119,
            1119, 1119, 1119, 1119, 1119, 1119, 1119, 1119, 593, 597, 598, 618, 618, 622,
            587, 618, 631, 626, 621, 648, 671, 651, 655, 671, 649, 654, 696, 661, 670, 643,
            704, 730, 3195, 3199, 3196, 3136, 3136, 3140, 3169, 3136, 3165, 3160, 3143};

    private static final String TAG;
    /**
     * Parsed once when the class loads; OkHttp's MediaType.parse returns null for text that is not
     * a valid media type.
     */
    public static final MediaType JSON;

    static {
        TAG = HexXorStringDecoder.toChars(encodedShorts, 0, 0x755dfb ^ 7691760, 0x969f4e ^ 9869523);
        JSON = MediaType.parse(XorStringCodec.decodeChars(encodedShorts, 0x594fc1 ^ 5853130, 0x78117e ^ 7868769, 0x7439a9 ^ 7618396));
    }

    private OKHttpGetListener onOKHttpGetListener;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so an
     * instance must be created on a thread that has one, normally the main thread.
     */
    private MyHandler myHandler = new MyHandler();

    /**
     * Builds a query string from the map. Keys and values are appended exactly as given, and entry
     * order follows the map's iteration order.
     */
    public static String paramsConvertUrl(Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedShorts, 0x4d8a54 ^ 5081726, 0x97709 ^ 620296, 0x325d92 ^ 3298699));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each entry adds its key, a separator, its value and a trailing separator, so the
            // result always ends with that trailing separator before trimming.
            urlBuilder.append(entry.getKey()).append(StringDecoder.decodeShorts(encodedShorts, 0x5a3491 ^ 5911738, 0x6c1baa ^ 7084971, 0x19b681 ^ 1684151)).append(entry.getValue()).append(StringDecryptor.decodeShorts(encodedShorts, 0x1658f5 ^ 1464537, 0x33e322 ^ 3400483, 0x68136f ^ 6821053));
        }
        String url = urlBuilder.toString();
        // Drops exactly one character from the end. With entries, this trims the trailing
        // separator; with an empty map, it trims the last character of the prefix instead.
        url = url.substring(0, url.length() - 1);
        return url;
    }

    /**
     * get请求
     */
    public void get(String url) {
        // A fresh client with OkHttp's default timeouts is built on every call.
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        Call call = httpClient.newCall(request);
        LogUtils.e(StringDecoder.decodeShorts(encodedShorts, 0x4f59b5 ^ 5200380, 0x36295 ^ 221854, 0x8e4050 ^ 9323086), HexXorStringDecoder.toChars(encodedShorts, 0x7016d1 ^ 7345916, 0x85f78e ^ 8779678, 0x42387d ^ 4341315) + call + XorStringCodec.decodeChars(encodedShorts, 0x2b7138 ^ 2846981, 0x74ce79 ^ 7655029, 0x8d8d98 ^ 9275882));
        // Returns immediately; the result arrives later through myCallback on an OkHttp worker
        // thread.
        call.enqueue(myCallback);
    }

    /**
     * post请求
     */
    public void post(String url, RequestBody requestBody) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect and write time out after 10 seconds and reads after 20, unlike get, which keeps
        // the defaults.
        OkHttpClient okHttpClient = builder.connectTimeout(10L, TimeUnit.SECONDS).
                writeTimeout(10L, TimeUnit.SECONDS).
                readTimeout(20L, TimeUnit.SECONDS).
                build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        StringBuilder sb = new StringBuilder();
        String log = HexXorStringDecoder.toChars(encodedShorts, 0x873c4f ^ 8862747, 0x4eacc0 ^ 5156045, 0x8d93c6 ^ 9277756);
        sb.append(log);
        // Only the body object's toString goes into the log, not its content.
        log = requestBody.toString();
        sb.append(log);
        log = sb.toString();
        LogUtils.e(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedShorts, 0x3b8083 ^ 3899618, 0x7ad6cf ^ 8050372, 0x1e2787 ^ 1977267), log);
        call.enqueue(myCallback);
    }


    /**
     * Runs on OkHttp's worker threads, so it only hands results to myHandler instead of touching
     * the listener itself.
     */
    Callback myCallback = new Callback() {
        private final short[] encodedShorts = {-30246, 28271, 23324, -28920};

        @Override
        public void onFailure(Call call, IOException e) {
            Message message = myHandler.obtainMessage();
            message.what = 0;
            // The exception's details are dropped; error always receives this same fixed text.
            message.obj = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedShorts, 0, 0x94f848 ^ 9762892, 0x955963 ^ 9788238);
            myHandler.sendMessage(message);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            Message message = myHandler.obtainMessage();
            ResponseBody responseBody = response.body();
            // string() reads the whole body into memory and consumes it, so it can be read only
            // once.
            String result = responseBody.string();
            // Any completed response is reported as success, whatever its HTTP status code; for
            // example, a 500 reply still reaches success with its body text.
            message.what = 1;
            message.obj = result;
            myHandler.sendMessage(message);
        }
    };

    public void setOnOKHttpGetListener(OKHttpGetListener onOKHttpGetListener) {
        this.onOKHttpGetListener = onOKHttpGetListener;
    }

    /**
     * Runs on the Looper thread and turns the message code back into a listener call: 0 calls
     * error, 1 calls success, and other codes are only logged.
     */
    class MyHandler extends Handler {
        private final short[] encodedShorts = {
                2438, 2447, 2432, 2442, 2434, 2443, 2467, 2443, 2461, 2461, 2447, 2441, 2443,
                2502, 2503, 2510, 2460, 2443, 2458, 2459, 2460, 2432, 2443, 2442, 2516, 2510,
                2049, 2053, 2054, 2106, 2106, 2110, 2075, 2106, 2087, 2082, 2109};

        @Override
        public void handleMessage(Message msg) {
            int action = msg.what;
            LogUtils.d(XorStringCodec.decodeChars(encodedShorts, 0x44b522 ^ 4502840, 0x4c1efc ^ 4988663, 0x64cf48 ^ 6604550), StringDecryptor.decodeShorts(encodedShorts, 0, 0x7fac28 ^ 8367154, 0x423df1 ^ 4338719) + msg);
            if (action == 0) {
                String result = (String) msg.obj;
                onOKHttpGetListener.error(result);
            }
            if (action == 1) {
                String result = (String) msg.obj;
                onOKHttpGetListener.success(result);
            }
        }
    }

    /**
     * 网络请求回调接口
     */
    public interface OKHttpGetListener {
        /**
         * 网络请求成功的回调
         *
         * @param result 请求成功的返回结果
         */
        void success(String result);

        /**
         * 网络请求失败的回调
         *
         * @param result 请求失败的返回结果
         */
        void error(String result);
    }
}
