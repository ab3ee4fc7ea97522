/*
 * Holds four public string fields describing an order request: application name, order number,
 * price name and amount. The constructor and setTotal_amount also run the same one-pass state
 * loop. That loop either prints a decoded, parsed number or returns, depending on whether a helper
 * value is zero or negative. setTotal_amount assigns the field before its loop, so the stored
 * amount does not depend on the loop.
 */
package company.szkj.watermark.wxapi;

import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.HexXorStringDecoder;

import java.io.Serializable;

/**
 * 微信下单【预下单】
 */
public class CreatePreOrderInfo implements Serializable {
    public String appName;// 应用名称
    public String orderNo;// 订单号
    public String subject;// 价格名称
    public String total_amount;// 下单金额

    public CreatePreOrderInfo() {
        int val0 = StringDecoder.getSeed();

        // State loop: prints the decoded value when the check passes, then returns.
        int state = 1616;
        while (true) {
            // As in the other loop, 49 runs the check. A pass moves to 1709, which gives 204 and
            // the print case. A fail breaks to 1678, which gives 239 and a return.
            switch ((state ^= 1633)) {
                case 14:
                    break;
                case 49:
                    // Printing happens only when the seed is zero or negative; a positive seed
                    // returns without output.
                    if (val0 <= 0) {
                        state = 1709;
                        continue;
                    }
                    break;
                case 204:
                    String loc = CenterStringDecoder.decode("BKFAoXZPMKLbFhJHr2yny6sz");

                    // If the decoded text is not a float, NumberFormatException leaves the
                    // constructor.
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

    public String getAppName() {
        return appName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotal_amount(String total_amount) {
        // Stored first, so the amount survives even if the decode or parse below throws.
        this.total_amount = total_amount;

        int val0 = company.szkj.watermark.dialog.StringDecoder.computeKey();

        // State loop: prints the decoded value when the check passes, then returns.
        int state = 1616;
        while (true) {
            switch ((state ^= 1633)) {
                case 14:
                    break;
                case 49:
                    if (val0 <= 0) {
                        state = 1709;
                        continue;
                    }
                    break;
                case 204:
                    String loc = HexXorStringDecoder.decodeHex("val4vbAkU7GgE6JcFYHSi");

                    // Long.decode accepts decimal, 0x, 0X or # hex, and leading-zero octal, each
                    // with an optional sign. Anything else throws NumberFormatException out of
                    // this setter.
                    Long v = Long.decode(loc);
                    System.out.println(v);
                case 239:
                    return;
                default:
                    continue;
            }
            state = 1678;
        }
    }
}
