/*
 * Holds seven public string fields for an order, each with a plain getter and setter. The
 * constructor and the setters for packageValue, prepayId and sign also run a one-pass state loop
 * after any assignment. A helper value's sign decides whether that loop decodes a string, parses
 * it as a number and prints it to standard output, or returns at once. The field is always stored
 * before the loop starts, so the loop never changes what a getter later returns.
 */
package company.szkj.watermark.wxapi;

import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.ui.XorStringCodec;

import java.io.Serializable;

/**
 * 微信下单【统一下单】
 */
public class CreateOrderInfo implements Serializable {
    /**
     * Fields are public, so callers may write them directly and skip the extra work in the
     * setters.
     */
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    public CreateOrderInfo() {
        int val0 = StringDecryptor.computeKey();
        // State loop: prints the decoded value when the check passes, then returns.
        int state = 1616;
        while (true) {
            // 1616 ^ 1633 = 49, so the check runs first. A pass sets 1709, and 1709 ^ 1633 = 204,
            // the print case. A fail breaks to 1678, and 1678 ^ 1633 = 239, the return case. Cases
            // 14 and default are never reached.
            switch (state ^= 1633) {
                case 14:
                    break;
                case 49:
                    if (val0 >= 0) {
                        state = 1709;
                        continue;
                    }
                    break;
                case 204:
                    String loc = StringDecoder.decode("xjl6UGo56p0tNwzWhWYBXVO");

                    // If the decoded text is not a decimal number, NumberFormatException leaves
                    // the constructor and object creation fails.
                    double v = Double.parseDouble(loc);
                    System.out.println(v);
                // Case 204 has no break, so after printing it falls into this return.
                case 239:
                    return;
                default:
                    continue;
            }
            // Reached only through a break, so the next XOR always gives 239 and the loop ends.
            state = 1678;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        // Assigned before the loop, so the value is kept even if the parse below throws.
        this.packageValue = packageValue;

        int val0 = TextCodec.constant();
        // State loop: prints the decoded value when the check passes, then returns.
        int state = 1616;
        while (true) {
            switch (state ^= 1633) {
                case 14:
                    break;
                case 49:
                    if (val0 >= 0) {
                        state = 1709;
                        continue;
                    }
                    break;
                case 204:
                    String loc = StringDecoder.decode("aG7HZ0soL9HEx6");

                    // Boxed Double, but it parses and prints the same text as parseDouble.
                    Double v = Double.valueOf(loc);
                    System.out.println(v);
                case 239:
                    return;
                default:
                    continue;
            }
            state = 1678;
        }
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;

        int val1 = HexXorStringDecoder.shiftValue();
        // State loop: prints the decoded value when the check passes, then returns.
        int state = 1616;
        while (true) {
            switch (state ^= 1633) {
                case 14:
                    break;
                case 49:
                    // The test is reversed from the constructor's: printing happens only when val1
                    // is zero or negative.
                    if (val1 <= 0) {
                        state = 1709;
                        continue;
                    }
                    break;
                case 204:
                    String loc = XorStringCodec.decodeHex("LtzE4EoXaOajxtc8");

                    // A non-numeric decoded string makes Float.parseFloat throw after prepayId is
                    // already set.
                    float v = Float.parseFloat(loc);
                    System.out.println(v);
                case 239:
                    return;
                default:
                    continue;
            }
            state = 1678;
        }
    }

    public void setSign(String sign) {
        this.sign = sign;

        int val2 = HexXorStringDecoder.shiftValue();
        // State loop: prints the decoded value when the check passes, then returns.
        int state = 1616;
        while (true) {
            switch (state ^= 1633) {
                case 14:
                    break;
                case 49:
                    // Same reversed test as setPrepayId: printing happens only for a zero or
                    // negative val2.
                    if (val2 <= 0) {
                        state = 1709;
                        continue;
                    }
                    break;
                case 204:
                    String loc = CenterStringDecoder.decode("Foy");

                    // A parse failure here escapes setSign, but sign was stored on the line above.
                    double v = Double.parseDouble(loc);
                    System.out.println(v);
                case 239:
                    return;
                default:
                    continue;
            }
            state = 1678;
        }
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
