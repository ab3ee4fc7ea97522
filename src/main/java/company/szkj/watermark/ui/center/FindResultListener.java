/*
 * Applies the result of one ten-row Bmob query to the fragment's list. A non-empty result replaces
 * or extends the adapter's rows, updates the paging offset and pull modes, and redraws the list.
 * An empty result or a query error keeps the current rows and shows a short message. MESSAGE_CODES
 * holds the log strings and both messages as ranges that are decoded when used.
 */
package company.szkj.watermark.ui.center;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.widget.PtrListView;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.StringUtil;
import company.szkj.watermark.model.FangInfo;

import java.util.List;

class FindResultListener extends FindListener<FangInfo> {
    private static final short[] MESSAGE_CODES = {953, 947, 927, 926, 899, 900, 913, 926, 900, 24165, 27106, 26914,
            28476, 28226, 24269, 3187, 24669, 26179, 22751, 31714, 22413, -30128, 24225, 28408, 19371, 1292, -31133,
            22018, 24740, 26298, 23781, -30479};
    /**
     * Tells whether the query was a pull-up page, which decides between replacing and appending.
     */
    final boolean isSkip;
    final FindFragemnt fragment;

    FindResultListener(FindFragemnt findFragemnt, boolean isSkip) {
        this.fragment = findFragemnt;
        this.isSkip = isSkip;
    }

    @Override
    public void done(List list, BmobException e) {
        if (e == null) {
            if (StringUtil.IsNotEmpty(list)) {
                // A pull-down result replaces the rows and turns pull-up back on. A pull-up result
                // is added after the existing ones.
                if (!isSkip) {
                    fragment.findAdapter.clear();
                    fragment.lvCommon.setMode(PtrListView.Mode.BOTH);
                }
                fragment.findAdapter.appendList(list);
                // Total rows after appending, e.g. 10 shown plus a full page of 10 gives 20 as the
                // skip for the next pull-up.
                fragment.skipCount = fragment.findAdapter.getList().size();
                // a short page means the end of the data: allow only pull-down until the next refresh
                if (list.size() < 10) {
                    fragment.lvCommon.setMode(PtrListView.Mode.PULL_FROM_START);
                }
                fragment.findAdapter.notifyDataSetChanged();
                LogUtil.e(HexXorStringDecoder.toChars(MESSAGE_CODES, 0, 9, 1008),
                        StringDecoder.decodeShorts(MESSAGE_CODES, 9, 7, 3154));
                // Each branch ends the refresh on lvCommon.
                fragment.lvCommon.comPleteRefresh();
            } else {
                // An empty page leaves the rows, the pull modes and skipCount as they were.
                fragment.lvCommon.comPleteRefresh();
                AlertUtil.showShort(fragment.mActivity,
                        CenterStringDecoder.decodeChars(MESSAGE_CODES, 16, 10, 1325));
            }
        } else {
            // An error is handled like an empty page but shows a different message.
            fragment.lvCommon.comPleteRefresh();
            AlertUtil.showShort(fragment.mActivity,
                    HexXorStringDecoder.toChars(MESSAGE_CODES, 26, 6, 1492));
        }
    }
}
