package com.vellatec.platform.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh container that builds its own RecyclerView and routes pull-down refresh and
 * scroll-to-end loading to one OnRefreshListener.
 */
public class PtrRecyclerView extends PtrClassicRefreshLayout {

    /**
     * Set once a load-more request fires and cleared only by comPleteRefresh, so a second request
     * cannot start while one is pending.
     */
    private boolean mIsRefreshMore;
    /**
     * Starts as BOTH, so setAdapter only changes the enabled state when the adapter's mode differs
     * from BOTH.
     */
    private Mode mMode = Mode.BOTH;

    /**
     * 下拉刷新监听器
     */
    private OnRefreshListener onRefreshListener;


    /**
     * 当前{@link PtrRecyclerView} 所引用的{@link RecyclerView}
     */
    private RecyclerView mRecyclerView;

    /**
     * RecyclerView 的适配器
     */
    private RecyclerViewAdapterBase mAdapter;

    /**
     * {@link RecyclerView} 增加的滚动监听器
     */
   private  RecyclerView.OnScrollListener onScrollListener;

    public PtrRecyclerView(Context context) {
        super(context);
        init();
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // The list is created here, so it is reached through getRefreshableView rather than taken
        // from an XML child.
        mRecyclerView = new RecyclerView(getContext());
        addView(mRecyclerView);

        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the content is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onRefreshListener != null) {
                    onRefreshListener.onPullDownToRefresh();
                }
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more only after scrolling stops at the bottom with end loading allowed and
                // no request pending. A null mAdapter would throw here, so setAdapter must run
                // before scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (mMode == Mode.BOTH || mMode == Mode.PULL_FROM_END)
                        && !mIsRefreshMore && !recyclerView.canScrollVertically(1) && mAdapter.isHasMore()) {

                    // A null listener would throw here, so set it before the list can reach its
                    // end.
                    onRefreshListener.onPullUpToRefresh();
                    mIsRefreshMore = true;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }


    /**
     * Updates the Mode, and takes the appropriate action.
     *
     * @param mode - New Mode
     */
    private void setMode(Mode mode) {
        // Comparing with the current mode also leaves the enabled state unchanged when an adapter
        // reports BOTH, the starting value.
        if (mMode == mode) {
            return;
        }
        if (mode == Mode.DISABLED) {
            // Pull-down is switched off for both DISABLED and PULL_FROM_END. Loading from the end
            // is still decided by the scroll listener from mMode.
            setEnabled(false);
        } else if (mode == Mode.PULL_FROM_END) {
            setEnabled(false);
        } else if (mode == Mode.PULL_FROM_START) {
            setEnabled(true);
        } else if (mode == Mode.BOTH) {
            // Re-enable pull-down when coming from DISABLED or PULL_FROM_END, the modes that
            // turned it off.
            if (mMode == Mode.PULL_FROM_END || mMode == Mode.DISABLED) {
                setEnabled(true); // 下拉刷新模式从pull-to-end改成both时需要改成true
            }
        }
        mMode = mode;
    }

    /**
     * Call after either refresh kind finishes. Clearing mIsRefreshMore is what lets the next
     * load-more request fire.
     */
    public void comPleteRefresh() {
        super.refreshComplete();
        mIsRefreshMore = false;
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }


    public RecyclerView getRefreshableView() {
        return mRecyclerView;
    }

    /**
     * 设置适配器
     * @param adapter
     */
    public void setAdapter(RecyclerViewAdapterBase adapter) {
        mAdapter = adapter;
        // The mode is read once here, so later changes to the adapter's mode do not reach this
        // view. The adapter's mode must be set before this call.
        setMode(adapter.getMode());
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Simple Listener to listen for any callbacks to Refresh.
     */
    public static interface OnRefreshListener {

        /**
         * onPullDownToRefresh will be called only when the user has Pulled from
         * the start, and released.
         */
        public void onPullDownToRefresh();

        /**
         * onPullUpToRefresh will be called when the list has been scrolled to
         * the end and more data is available.
         */

        public void onPullUpToRefresh();
    }


    /**
     * 模式的枚举
     */
    public static enum Mode {

        /**
         * Disable all Pull-to-Refresh gesture and Refreshing handling
         */
        DISABLED(0x0),

        /**
         * Only allow the user to Pull from the start of the Refreshable View to
         * refresh.
         */
        PULL_FROM_START(0x1),

        /**
         * Only allow the user to load more from the end of the Refreshable View.
         */
        PULL_FROM_END(0x2),

        /**
         * Allow the user to both Pull from the start, from the end to refresh.
         */
        BOTH(0x3);

        /**
         * Maps an int to a specific mode.
         *
         * @param modeInt - int to map a Mode to
         * @return Mode that modeInt maps to, or PULL_FROM_START by default.
         */
        static Mode mapIntToValue(final int modeInt) {
            // Codes 0 to 3 match the constants. Any other int falls back to PULL_FROM_START.
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }

            // If not, return default
            return getDefault();
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            return !(this == DISABLED);
        }

        private int mIntValue;

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        int getIntValue() {
            return mIntValue;
        }

        /**
         * @return true if the mode permits to pull-to-refresh
         */
        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * @return true if the mode permits to push-to-refresh
         */
        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }


}
