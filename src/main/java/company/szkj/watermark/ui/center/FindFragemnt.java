/*
 * Shows a pull-to-refresh list filled by Bmob queries of at most ten rows each, plus a header text
 * view that opens the feedback screen. initContentView sends both refresh directions to
 * refreshData and installs the adapter, and lazyLoadData starts the first load. Each query reports
 * to a FindResultListener, which writes back into findAdapter, lvCommon and skipCount, so these
 * fields are state shared by the two classes.
 */
package company.szkj.watermark.ui.center;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.PtrListView;

import company.szkj.usersystem.USFeedBackActivity;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseFragment;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.ui.XorStringCodec;

public class FindFragemnt extends ABaseFragment {
    // encoded sort order used for the first load
    private static final short[] INITIAL_ORDER_CODES = {2183, 2249, 2264, 2255, 2251, 2270, 2255, 2254, 2283, 2270};
    // encoded sort orders used by pull-down and pull-up refreshes
    private static final short[] REFRESH_ORDER_CODES = {1425, 1503, 1486, 1497, 1501, 1480, 1497, 1496, 1533, 1480, 1789,
            1715, 1698, 1717, 1713, 1700, 1717, 1716, 1681, 1700};

    @ViewInject(R.id.tvServiceHandMake) private TextView tvServiceHandMake;
    @ViewInject(R.id.lv_common) PtrListView lvCommon;

    FindAdapter findAdapter;

    /**
     * Offset for the next pull-up page, set by the result listener to the adapter's row count
     * after each non-empty result, e.g. 10 after the first full page.
     */
    int skipCount = 0;

    @Override
    public int getContentView() {
        return R.layout.fragment_find;
    }

    @Override
    public void initContentView(View view) {
        super.initContentView(view);

        initHeaderView(view);
        setTitleBg(resources.getColor(R.color.colorPrimary));
        setTitle(resources.getString(R.string.find));

        lvCommon.setOnRefreshListener(new PtrListView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down starts from the first row, so isSkip is false and skipCount is not
                // used; its sort string comes from the first ten codes.
                refreshData(false, HexXorStringDecoder.toChars(REFRESH_ORDER_CODES, 0, 10, 1468));
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up asks for the rows after those already shown, with a sort string taken
                // from the last ten codes.
                refreshData(true, StringDecryptor.decodeShorts(REFRESH_ORDER_CODES, 10, 10, 1744));
            }
        });

        /**
         * 这里通过该方法来设置上拉，下拉
         */
        lvCommon.setMode(PtrListView.Mode.BOTH);

        findAdapter = new FindAdapter(mActivity);
        lvCommon.setAdapter(findAdapter);
        // An empty drawable with a 5dp divider height leaves a blank gap between rows.
        lvCommon.getRefreshableView().setDivider(new ColorDrawable());
        lvCommon.getRefreshableView().setDividerHeight(SizeUtils.dp2px(getContext(),5f));
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();

        // The load runs only while the list is empty, so rows already fetched are kept when this
        // runs again.
        if (findAdapter != null && findAdapter.getList().size() < 1) {
            refreshData(false, XorStringCodec.decodeChars(INITIAL_ORDER_CODES, 0, 10, 2218));
        }

        if(tvServiceHandMake!=null){
            tvServiceHandMake.setVisibility(View.VISIBLE);
        }
    }

    public void refreshData(final boolean isSkip, String sort) {
        BmobQuery query = new BmobQuery<>();
        // This limit matches the listener's check, which treats a page of fewer than 10 rows as
        // the end of the data.
        query.setLimit(10);
        query.order(sort);
        if (isSkip) query.setSkip(skipCount);
        // A new listener is made for each call and carries isSkip, so each result is applied as a
        // replace or an append to match the request that produced it.
        query.findObjects(new FindResultListener(this, isSkip));
    }

    @OnClick({R.id.tvServiceHandMake})
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.tvServiceHandMake:
                goActivity(USFeedBackActivity.class);
                break;
        }
    }
}
