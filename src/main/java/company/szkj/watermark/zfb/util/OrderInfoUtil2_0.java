/*
 * buildOrderParamMap fills one parameter map. buildOrderParam turns that map into URL-encoded
 * pairs, and getSign signs the same pairs unencoded. Passing the same map to both keeps the signed
 * values, including the timestamp, identical to the values sent. Both go through join, which sorts
 * the keys, so the order matches no matter how the HashMap iterates.
 */
package company.szkj.watermark.zfb.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Builds and signs the order string that PayTask.payV2 takes.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String totalAmount, String subject,
                                                         String body, String outTradeNo) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // biz_content is JSON built by joining strings; the order expires after 30 minutes.
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + totalAmount + "\",\"subject\":\"" + subject + "\",\"body\":\"" + body + "\",\"out_trade_no\":\"" + outTradeNo + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Timestamp in the device's local time, to the second.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * key=value pairs with URL-encoded values, joined by '&'.
     */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * "sign=" and the URL-encoded signature of the sorted, unencoded pairs. A key that can't be
     * used gives an empty signature.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        String sign = "";
        try {
            // The key must be Base64 of a PKCS#8 private key. Any failure here leaves sign empty,
            // so the result is just "sign=".
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            // The algorithm follows rsa2 in the same way as sign_type in buildOrderParamMap, so
            // both calls need the same flag.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(join(map, false).getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text on one line; URL-encoding lets it be added to the
            // encoded order string.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + sign;
    }

    /**
     * Month, day and time to the second, then a random number.
     */
    public static String getOutTradeNo() {
        // Ten digits of date and time, then a number from 0 to Integer.MAX_VALUE - 1, which has at
        // most ten digits.
        String key = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
        return key + new Random().nextInt(Integer.MAX_VALUE);
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : keys) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = map.get(key);
                // If any step throws, the loop stops and the pairs built so far are returned.
                sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
