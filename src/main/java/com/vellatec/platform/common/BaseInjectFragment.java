package com.vellatec.platform.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellatec.platform.view.ViewUtils;

/**
 * Fragment that inflates getContentView, injects its annotated views and clicks, then hands the
 * root to initContentView. lazyLoadData runs every time the fragment is resumed, which inside a
 * TabFragmentPagerAdapter is only while its page is the current one.
 */
public abstract class BaseInjectFragment extends BaseFragment {

    /**
     * Layout resource inflated without attaching to the container, since the fragment manager adds
     * the root itself.
     */
    public abstract int getContentView();

    public void initContentView(View view) {
    }

    public void lazyLoadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        // Injection comes first, so initContentView can use the injected fields.
        ViewUtils.inject(this, view);
        initContentView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so it must cope with being called
        // repeatedly.
        lazyLoadData();
    }
}
