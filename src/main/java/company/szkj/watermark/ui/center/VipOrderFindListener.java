/*
 * Handles the server's list of the user's VIP orders and shows the remaining VIP time on
 * FragmentMine. A single order is shown from its creation time and bought days. With several, each
 * order's unused days at the next order's creation are summed and added to the last order's days,
 * and that total is shown from the last order's creation time. An empty result shows a due text;
 * an error changes nothing.
 */
package company.szkj.watermark.ui.center;

import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.vellatec.platform.utils.TimeUtils;

import company.szkj.watermark.model.OrderInfo;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.widget.StringDecoder;

import java.util.List;

class VipOrderFindListener extends FindListener<OrderInfo> {

    final FragmentMine fragment;

    VipOrderFindListener(FragmentMine fragment) {
        super();
        this.fragment = fragment;
        if (StringDecoder.key() >= 0) {
            Long l = Long.valueOf(XorStringCodec.decodeHex("tNfsU67HCvYxwj"));
            System.out.println(l);
        }
    }

    @Override
    public void done(List<OrderInfo> list, BmobException e) {
        if (e == null) {
            if (list != null && list.size() > 0) {
                if (list.size() == 1) {
                    OrderInfo orderInfo = list.get(0);
                    fragment.showThisTimeVip(orderInfo.getCreatedAt(), orderInfo.buyVipDay);
                    return;
                }
                long lastVIpDays = 0;
                // days each order still had left when the next order was placed
                for (int i = 0; i < list.size(); i++) {
                    OrderInfo orderInfo1 = list.get(i);
                    if (i + 1 < list.size()) {
                        OrderInfo orderInfo2 = list.get(i + 1);

                        long orderCreateTime = TimeUtils.string2Milliseconds(orderInfo1.getCreatedAt());
                        long orderCreateTime1 = TimeUtils.string2Milliseconds(orderInfo2.getCreatedAt());

                        // Integer division drops partial days: order A created day 0 with 30 days
                        // and B created 10.5 days later gives days 10, sale 20; with B's own 30
                        // days the total is 50.
                        long days = (orderCreateTime1 - orderCreateTime) / (1000 * 60 * 60 * 24);

                        long sale = orderInfo1.buyVipDay - days;
                        // Clamped so an order that lapsed before the next one was placed adds
                        // nothing instead of subtracting.
                        if(sale < 0){
                            sale = 0;
                        }
                        lastVIpDays += sale;
                    }
                }

                OrderInfo orderInfo1 = list.get(list.size() - 1);
                lastVIpDays = lastVIpDays + orderInfo1.buyVipDay;
                // The long total is cast to int for showThisTimeVip, while the label gets the full
                // long.
                fragment.showThisTimeVip(orderInfo1.getCreatedAt(), (int) lastVIpDays);
                fragment.vip_days.setText(lastVIpDays + XorStringCodec.decodeChars(encodedData, 0,
                        5333336 ^ 0x516159, 3803771 ^ 0x3a0303));
                return;
            }
            // Reached only when the list is null or empty; a slice of encodedData supplies the
            // shown text.
            fragment.tvVipDue.setText(XorStringCodec.decodeChars(encodedData, 2353747 ^ 0x23ea52,
                    1627042 ^ 0x18d3aa, 3421870 ^ 0x3430a8));
            fragment.tvVipDue.setVisibility(View.VISIBLE);
        }
    }

    private static final short[] encodedData = {20561, 23972, 24843, 25677, 21678, -30203, 25458, 29486, 25649};

}
