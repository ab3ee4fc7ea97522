/*
 * newInstance stores the URL in the fragment's arguments, and onCreateView reads it back each time
 * the view is built, loading it with Glide into a new PinchImageView that is the whole view.
 */
package com.vellatec.platform.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.vellatec.platform.widget.zoomimageview.PinchImageView;

/**
 * Shows the picture at one URL (or file path) in a zoomable image view.
 */
public class PictureFragment extends Fragment {
    private static final String URL = "url";

    /**
     * Passing the URL through arguments, not a constructor, keeps it when the system recreates the
     * fragment.
     */
    public static Fragment newInstance(String url) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PinchImageView imageView = new PinchImageView(getContext());
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString(URL)).into(imageView);
        return imageView;
    }
}
