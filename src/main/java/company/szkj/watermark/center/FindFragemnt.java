/*
 * Shows a pull-to-refresh list of records fetched ten at a time by a Bmob query, plus a button
 * that opens the feedback screen. initContentView wires the adapter and refresh listener.
 * lazyLoadData triggers the first load. refreshData runs the query and, in its callback, either
 * replaces or extends the adapter's rows. skipCount is shared between calls: it holds the number
 * of rows already shown and is the offset for the next pull-up.
 */
package company.szkj.watermark.center;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.PtrListView;

import company.szkj.usersystem.USFeedBackActivity;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseFragment;
import company.szkj.watermark.common.StringUtil;

import java.util.List;

public class FindFragemnt extends ABaseFragment {

    @ViewInject(R.id.lv_common)
    PtrListView lvCommon;
    @ViewInject(R.id.tvServiceHandMake)
    private TextView tvServiceHandMake;

    FindAdapter findAdapter;
    /**
     * Offset for the next pull-up query. It is reset to 0 on a successful refresh and set to the
     * adapter's row count after each non-empty page.
     */
    int skipCount = 0;

    @OnClick({R.id.tvServiceHandMake})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.tvServiceHandMake:
                goActivity(USFeedBackActivity.class);
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_find;
    }

    @Override
    public void initContentView(View view) {
        super.initContentView(view);
        setTitle(resources.getString(0x7f11006f));
        setTitleBg(resources.getColor(0x7f060134));
        initHeaderView(view);
        findAdapter = new FindAdapter(mActivity);
        // BOTH allows pull-down refresh and pull-up load-more; refreshData narrows this to
        // PULL_FROM_START once a short page arrives.
        lvCommon.setMode(PtrListView.Mode.BOTH);
        lvCommon.getRefreshableView().setDividerHeight(SizeUtils.dp2px(getContext(), 5f));
        // A ColorDrawable with no colour set is transparent, so the 5 dp gap between rows stays
        // blank.
        lvCommon.getRefreshableView().setDivider(new ColorDrawable());

        lvCommon.setAdapter(findAdapter);
        lvCommon.setOnRefreshListener(new PtrListView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {// 下拉刷新
                refreshData(false, "-createdAt");
            }
            @Override
            public void onPullUpToRefresh() {
                refreshData(true, "-createdAt");
            }
        });
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        tvServiceHandMake.setVisibility(View.VISIBLE);
        // The first load replaces the list; "-createdAt" sorts newest first.
        refreshData(false, "-createdAt");

        if (findAdapter != null && tvServiceHandMake != null){
            if (findAdapter.getList().size() < 1){

            }else {

            }
        }
    }

    /**
     * @param isAppend 是否追加到当前列表
     * @param order    -score 降序 score 升序
     */
    public void refreshData(final boolean isAppend, String order) {
        BmobQuery query = new BmobQuery<>();
        query.setLimit(10);
        if (isAppend) {
            // Only appends skip rows, so a refresh always starts at the first row. For example,
            // after two full pages skipCount is 20, and the third request returns rows 21 to 30.
            query.setSkip(skipCount);
        }
        query.order(order);
        query.findObjects(new FindListener() {
            @Override
            public void done(List list, BmobException e) {
                // Stops the refresh indicator on both the success and the failure path.
                lvCommon.comPleteRefresh();
                if (e == null) {
                    // A refresh clears the list only after a successful reply, so a failed request
                    // keeps the old rows. It starts paging again from the first page, with pull-up
                    // back on.
                    if (!isAppend) {
                        findAdapter.clear();
                        skipCount = 0;
                        lvCommon.setMode(PtrListView.Mode.BOTH);
                    }
                    if (StringUtil.IsNotEmpty(list)) {
                        // A page shorter than the limit of 10 is taken as the last one, so pull-up
                        // is switched off until the next pull-down refresh.
                        if (list.size() < 10) {
                            AlertUtil.showShort(mActivity, "数据已经加载完毕了!");
                            //设置刷新模式
                            lvCommon.setMode(PtrListView.Mode.PULL_FROM_START);
                        }
                        findAdapter.appendList(list);
                        // Read back from the adapter rather than adding list.size(), so the offset
                        // always matches the rows on screen.
                        skipCount = findAdapter.getList().size();
                    }
                    // Runs even for an empty result, so a refresh that returns nothing still shows
                    // the cleared list.
                    findAdapter.notifyDataSetChanged();
                    LogUtil.e("IConstant", "刷新数据成功!");
                } else {
                    AlertUtil.showShort(mActivity, "获取数据失败");
                }
            }

        });
    }

}
