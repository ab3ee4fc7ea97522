package com.vellatec.platform.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the appended fragments. Only the current page is resumed, so a page's onResume (and
 * with it BaseInjectFragment.lazyLoadData) runs each time it is selected.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fm) {
        // This flag holds the other pages at STARTED; without it each created page would resume
        // and run lazyLoadData off-screen.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * getCount reads this list directly, so append before the pager uses the adapter or call
     * notifyDataSetChanged.
     */
    public void appendFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
