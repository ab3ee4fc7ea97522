/*
 * Base activity that records itself as mActivity, caches its Resources, registers with AppManager
 * and logs its class name when created. The goActivity helpers then start another activity, with
 * or without one extra. Subclasses can rely on mActivity and resources being set once their own
 * onCreate has called super.
 */
package com.vellatec.platform.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.vellatec.platform.utils.AppManager;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.widget.pulltorefresh.base.PullToRefreshBase;

import java.io.Serializable;

public class BaseActivity extends FragmentActivity
{
	public Activity mActivity;
	protected Resources resources;

	protected void goActivity(Class<?> cls)
	{
		Intent it = new Intent(mActivity, cls);
		startActivity(it);
	}

	protected void goActivity(Class<?> cls, String key, String value)
	{
		Intent it = new Intent(mActivity, cls);
		it.putExtra(key, value);
		startActivity(it);
	}

	protected void goActivity(Class<?> cls, String key, Serializable value)
	{
		Intent it = new Intent(mActivity, cls);
		it.putExtra(key, value);
		startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mActivity = this;
		resources=getResources();
		AppManager.getAppManager().addActivity(mActivity);
		LogUtil.i("BaseActivity", "当前所在Activity------------>" + mActivity.getClass().getName());
		super.onCreate(savedInstanceState);
	}

	public void setVoiceSwitch(boolean isOpen){
		// Writes a static field, so the setting applies to every PullToRefreshBase at once, not
		// just to views in this activity.
		PullToRefreshBase.PULLTOREFRESH_VOICE_SWITCH=isOpen;
	}
}
