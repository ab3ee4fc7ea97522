/*
 * A pull-to-refresh frame that builds its own ListView and drives two kinds of loading: pull-down,
 * handled by the frame's PtrHandler, and load-more, started when scrolling stops with the list's
 * last row on screen. Both report through OnRefreshListener. The caller loads data, calls
 * setHasMore, and then calls comPleteRefresh. That call ends the frame's refresh, clears the
 * load-more latch and sets the footer for whether more data remains. Scroll events go to an
 * optional outer listener before the load-more check runs, and Mode decides which of the two sides
 * is active.
 */
package com.vellatec.platform.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vellatec.platform.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PtrListView extends PtrClassicFrameLayout implements AbsListView.OnScrollListener {
    private View                           footerView;
    /**
     * Starts true so the first scroll to the end can request a page before any setHasMore call.
     */
    private boolean                        mHasMore        = true;
    /**
     * Latch set when a load-more is requested and cleared only by comPleteRefresh; while it is
     * set, further idle scrolls at the end request nothing.
     */
    private boolean                        mIsRefreshMore;
    private ListView                       mListView;
    /**
     * BOTH matches what init sets up, with the frame enabled and the footer added, so an initial
     * setMode(BOTH) returns at once.
     */
    private Mode                           mMode           = Mode.BOTH;
    private ProgressBar                    mProgressBar;
    private OnRefreshListener              onRefreshListener;
    private AbsListView.OnScrollListener   onScrollListener;
    private ProgressBar                    pbMoreLoading;
    private TextView                       tvMoreMsg;

    public PtrListView(Context context) {
        super(context);
        this.init();
    }

    public PtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        mListView = new ListView(getContext());
        mProgressBar = new ProgressBar(getContext());
        this.addView(mListView);
        mListView.setFooterDividersEnabled(false);
        mListView.setSelector(new ColorDrawable());
        mListView.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        // The view keeps itself as the list's scroll listener; setOnScrollListener on this class
        // only stores an outer listener, so load-more detection is never replaced.
        mListView.setOnScrollListener(this);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_footer, mListView, false);
        footerView.setVisibility(View.GONE);
        // Added with isSelectable false, so the footer is not a selectable item.
        mListView.addFooterView(footerView, null, false);
        pbMoreLoading = (ProgressBar) footerView.findViewById(R.id.footer_to_refresh_pb_loading);
        tvMoreMsg = (TextView) footerView.findViewById(R.id.footer_to_refresh_tv_msg);



        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the library helper reports the content can be pulled,
                // in practice when the list sits at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a listener the frame still stays refreshing until comPleteRefresh is
                // called.
                if (onRefreshListener != null) onRefreshListener.onPullDownToRefresh();
            }
        });
    }

    /**
     * Call after either kind of load finishes, and after setHasMore. For example,
     * setHasMore(false) then comPleteRefresh hides the footer spinner and shows the no-more text,
     * and the next idle scroll to the end returns without a request.
     */
    public void comPleteRefresh() {
        super.refreshComplete();
        mIsRefreshMore = false;
        footerView.setVisibility(View.VISIBLE);
        if (!mHasMore) {
            pbMoreLoading.setVisibility(View.GONE);
            tvMoreMsg.setText("已经全部加载完毕");
            footerView.setEnabled(true);
        } else {
            pbMoreLoading.setVisibility(View.VISIBLE);
            tvMoreMsg.setText("正在加载...");
            footerView.setEnabled(false);
        }
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    /**
     * Exposes the inner list so callers can reach ListView features not wrapped here.
     */
    public ListView getRefreshableView() {
        return mListView;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null)
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
        // Load-more fires only when scrolling stops, the mode allows pulling
        // from the end, no refresh of either kind is running, and the last item is visible. The
        // footer counts in getCount, so it must be on screen. mIsRefreshMore stops repeat requests
        // until comPleteRefresh.
        if ((scrollState == SCROLL_STATE_IDLE) && ((mMode == Mode.BOTH) || (mMode == Mode.PULL_FROM_END)) && !this.isRefreshing() && !mIsRefreshMore && (view.getLastVisiblePosition() == (view.getCount() - 1))) {
            // Returns before the latch is set, so a later setHasMore(true) lets the next idle
            // scroll at the end request again.
            if (!mHasMore) {
                return;
            }
            if (this.onRefreshListener != null) this.onRefreshListener.onPullUpToRefresh();
            // The latch is set whether or not a listener exists; only comPleteRefresh clears it.
            mIsRefreshMore = true;
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    /**
     * Changes only the flag; the footer text follows on the next comPleteRefresh.
     */
    public void setHasMore(boolean mHasMore) {
        this.mHasMore = mHasMore;
    }

    /**
     * Each mode sets both sides: pull-down through the frame's enabled state, load-more through the
     * footer, which is added back only when it is not in the list.
     */
    public void setMode(Mode mode) {
        if (mMode == mode) {
            return;
        }
        if (mode == Mode.DISABLED) {
            this.setEnabled(false);
            mListView.removeFooterView(footerView);
        } else if (mode == Mode.PULL_FROM_END) {
            this.setEnabled(false);
            // The footer-count check stops the footer from being added twice, and it treats this
            // footer as the list's only one.
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(footerView, null, false);
            }
        } else if (mode == Mode.PULL_FROM_START) {
            this.setEnabled(true);
            mListView.removeFooterView(footerView);
        } else if (mode == Mode.BOTH) {
            // Going back to BOTH turns on whichever side the previous mode had turned off.
            this.setEnabled(true);
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(footerView, null, false);
            }
        }

        // MANUAL_REFRESH_ONLY matches no branch, so only mMode changes and the enabled state and
        // footer stay as the previous mode left them; load-more also stays off, since the scroll
        // check accepts only BOTH and PULL_FROM_END.
        mMode = mode;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * The int values form bit flags: BOTH is 0x3, the union of PULL_FROM_START 0x1 and
     * PULL_FROM_END 0x2.
     */
    public enum Mode {
        DISABLED(0x0),
        PULL_FROM_START(0x1),
        PULL_FROM_END(0x2),
        BOTH(0x3),
        MANUAL_REFRESH_ONLY(0x4);

        private int mIntValue;

        Mode(int modeInt) {
            this.mIntValue = modeInt;
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        /**
         * Linear search over the constants; an int matching none, such as 5, yields
         * PULL_FROM_START.
         */
        static Mode mapIntToValue(final int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        int getIntValue() {
            return mIntValue;
        }

        /**
         * MANUAL_REFRESH_ONLY shows the footer loading layout but does not count as permitting
         * pull-to-refresh.
         */
        boolean permitsPullToRefresh() {
            return (this != DISABLED) && (this != MANUAL_REFRESH_ONLY);
        }

        public boolean showFooterLoadingLayout() {
            return (this == PULL_FROM_END) || (this == BOTH) || (this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return (this == PULL_FROM_START) || (this == BOTH);
        }
    }

    /**
     * onPullUpToRefresh fires at most once per latch cycle, that is, between comPleteRefresh
     * calls.
     */
    public interface OnRefreshListener {
        void onPullDownToRefresh();
        void onPullUpToRefresh();
    }
}
