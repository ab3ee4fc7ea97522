/*
 * Adapter base that lays rows out in one position space: header rows, then list items, then footer
 * rows, then one load-more row when the mode is PULL_FROM_END or BOTH. getItemCount,
 * getItemViewType and both full-span rules derive from the same three numbers (mHeaderCount, list
 * size, mFooterCount), so those must agree. Subclasses create and bind every row except the
 * load-more row, which is inflated here and shows a spinner or a finished message based on
 * mHasMore. PtrRecyclerView.setAdapter copies getMode into the view, and its scroll listener asks
 * isHasMore before calling onPullUpToRefresh.
 */
package com.vellatec.platform.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vellatec.platform.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapterBase<T1> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    protected List<T1> mList;

    protected LayoutInflater mLayoutInflater;

    /**
     * countnum to header
     */
    protected int mHeaderCount;

    /**
     * countnum to footer
     */
    protected int mFooterCount;


    /**
     * ViewHolder of header
     */
    protected static final int ITEM_TYPE_HEADER = 0;

    /**
     * ViewHolder of content
     */
    protected static final int ITEM_TYPE_CONTENT = 1;

    /**
     * ViewHolder of footer
     */
    protected static final int ITEM_TYPE_FOOTER = 2;

    /**
     * Returned for every position past the footers; onCreateViewHolder builds this row itself
     * instead of asking the subclass.
     */
    protected static final int ITEM_TYPE_LOAD_MORE = 3;

    /**
     * RecyclerView.Adapter 的模式
     */
    private PtrRecyclerView.Mode mMode;

    /**
     * 是否还有下一页的数据
     */
    protected boolean mHasMore;


    public RecyclerViewAdapterBase(Context context) {
        this.mContext = context;
        initViewUtils();
    }

    public RecyclerViewAdapterBase(Context context, List<T1> list) {
        this.mContext = context;
        this.mList = list;
        initViewUtils();
    }

    private void initViewUtils() {
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Creates the list on first use; nothing here notifies the adapter, so callers must trigger a
     * refresh after adding.
     */
    public void append(T1 items) {
        if (mList == null) {
            mList = new ArrayList<T1>();
        }
        this.mList.add(items);
    }

    public void appendList(List<T1> elem) {
        if (mList == null) {
            mList = new ArrayList<T1>();
        }
        this.mList.addAll(elem);
    }

    public void clear() {
        if (mList == null) {
            mList = new ArrayList<T1>();
        }
        this.mList.clear();
    }


    public Context getContext() {
        return mContext;
    }


    public int getFooterCount() {
        return mFooterCount;
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    /**
     * Takes a list index, not an adapter position: with 2 headers, adapter position 4 is
     * getItem(2).
     */
    public T1 getItem(int pPosition) {
        return mList.get(pPosition);
    }


    @Override
    public int getItemCount() {
        // The switch on mMode needs a non-null mode, so setMode must run before the RecyclerView
        // asks for a count. Example: 2 headers, 5 items, 1 footer in BOTH gives 5 + 1 + 1 + 2 = 9;
        // in PULL_FROM_START it gives 8.
        int count = getListCount();

        switch (mMode) {
            case PULL_FROM_END:
            case BOTH:
                count += 1;
                break;
        }

        count += mFooterCount;
        count += mHeaderCount;

        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // With 2 headers, 5 items and 1 footer: positions 0-1 are headers, 2-6 content, 7 footer,
        // 8 load-more. Without the load-more row in the count, no position reaches the last
        // branch.
        if (position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        } else if (position >= mHeaderCount && position < mHeaderCount + getListCount()) {
            return ITEM_TYPE_CONTENT;
        } else if (position >= mHeaderCount + getListCount() && position < mHeaderCount + getListCount() + mFooterCount) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_LOAD_MORE;
    }


    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * Never returns null; an empty list is created and kept if none was set.
     */
    public List<T1> getList() {

        if (mList == null) {
            mList = new ArrayList<T1>();
        }

        return mList;
    }

    /**
     * A null list counts as zero, so counts and view types work before any data is set.
     */
    public int getListCount() {
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        return count;
    }

    public PtrRecyclerView.Mode getMode() {
        return mMode;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when this adapter is
        // attached.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and every position after the last list item take the full span
                    // count. List items take one span.
                    if (position < mHeaderCount) {
                        return gridManager.getSpanCount();
                    }

                    // With 2 headers and 5 items, positions 7 and later (footers and the load-more
                    // row) take the full width.
                    if (position > mHeaderCount + getListCount() - 1) {
                        return gridManager.getSpanCount();
                    }

                    return 1;
                }
            });
        }
    }


    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every other holder goes to the subclass with the raw adapter position, which still
        // includes the header offset.
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadHolder = (LoadMoreViewHolder) holder;
            if (mHasMore) {
                loadHolder.progressBar.setVisibility(View.VISIBLE);
                loadHolder.messageTextView.setText("正在加载...");
            } else {
                loadHolder.progressBar.setVisibility(View.GONE);
                loadHolder.messageTextView.setText("已经全部加载完毕");
            }
        } else {
            onBindContentViewHolder(holder, position);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and footers are also created by the subclass, which tells them apart by
        // viewType.
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new LoadMoreViewHolder(getLayoutInflater().inflate(R.layout.pull_to_refresh_footer, parent, false));
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) lp;
            // Uses the same boundaries as the grid span lookup, so header, footer and load-more
            // rows span every column.
            final int position = holder.getLayoutPosition();

            if (position < mHeaderCount) {
                p.setFullSpan(true);
            } else if (position > mHeaderCount + getListCount() - 1) {
                p.setFullSpan(true);
            }
        }
    }

    public void setFooterCount(int pFooterCount) {
        mFooterCount = pFooterCount;
    }

    /**
     * Controls the load-more row text on its next bind and gates PtrRecyclerView's load-more
     * callback.
     */
    public void setHasMore(boolean mHasMore) {
        this.mHasMore = mHasMore;
    }

    public void setHeaderCount(int pHeaderCount) {
        mHeaderCount = pHeaderCount;
    }

    public void setList(List<T1> pList) {
        this.mList = pList;
    }

    /**
     * Decides whether the load-more row is counted; PtrRecyclerView.setAdapter reads it through
     * getMode, so set it before calling that.
     */
    public void setMode(PtrRecyclerView.Mode mode) {
        mMode = mode;
    }



    /**
     * 加载更多的ViewHolder
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private TextView messageTextView;
        private ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            // Both views must exist in the pull_to_refresh_footer layout inflated by
            // onCreateViewHolder.
            messageTextView = (TextView) itemView.findViewById(R.id.footer_to_refresh_tv_msg);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_to_refresh_pb_loading);
        }
    }


}
