// Stand-in for com.zhouwei.mzbanner.MZBannerView (MZBannerView library, non-generic here): a ViewPager banner that turns its pages by itself.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * No page indicator is drawn, and with canLoop set the last page slides back across every page to
 * the first, rather than wrapping on seamlessly as in the MZBannerView library.
 */
public class MZBannerView extends RelativeLayout {
    private static final long DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean canLoop;
    private BannerPageClickListener pageClickListener;

    /** Shows the next page, from the last back to the first when looping, then waits again. */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            int next = viewPager.getCurrentItem() + 1;
            if (adapter != null && adapter.getCount() > 1 && (next < adapter.getCount() || canLoop)) {
                viewPager.setCurrentItem(next % adapter.getCount(), true);
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    /** One page per item: a fresh holder from the creator makes the page's view and binds the item to it. */
    @SuppressWarnings("unchecked")
    public void setPages(List datas, MZHolderCreator creator) {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            MZViewHolder holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, datas.get(i));
            final int position = i;
            page.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, position);
                }
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, DELAY);
    }

    public void pause() {
        handler.removeCallbacks(turnPage);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
