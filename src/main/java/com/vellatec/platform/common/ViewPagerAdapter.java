/*
 * Copies the given list into the pager once, in list order, so later changes to that list do not
 * reach the adapter.
 */
package com.vellatec.platform.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager over a fixed list of fragments.
 */
public class ViewPagerAdapter extends TabFragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        for (Fragment fragment : fragments) {
            appendFragment(fragment);
        }
    }
}
