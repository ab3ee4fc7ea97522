/*
 * Fragment base that captures its host activity and that activity's Resources in onCreate. The
 * goActivity helpers start an activity with no extra, or with one String, int or Serializable
 * extra, using the host as the Intent context.
 */
package com.vellatec.platform.common;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

public class BaseFragment extends Fragment{

    /**
     * Stays null until onCreate runs, so the goActivity helpers and resources are usable only from
     * onCreate onward.
     */
    public FragmentActivity mActivity = null;
    public Resources resources=null;
    protected void goActivity(Class<?> cls){
        Intent it = new Intent(mActivity, cls);
        startActivity(it);
    }

    protected void goActivity(Class<?> cls,String key,String value){
        Intent it = new Intent(mActivity, cls);
        it.putExtra(key, value);
        startActivity(it);
    }
    protected void goActivity(Class<?> cls,String key,int value){
        Intent it = new Intent(mActivity, cls);
        it.putExtra(key, value);
        startActivity(it);
    }

    protected void goActivity(Class<?> cls,String key,Serializable value){
        Intent it = new Intent(mActivity, cls);
        it.putExtra(key, value);
        startActivity(it);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        resources=mActivity.getResources();
    }
}
