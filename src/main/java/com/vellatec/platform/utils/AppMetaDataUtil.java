/*
 * Reads the app's channel string from the application's manifest meta-data. It falls back to
 * DEFAULT_CHANNEL when the meta-data cannot be read or lacks the key.
 */
package com.vellatec.platform.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * metadata 配置文件读取
 */
public class AppMetaDataUtil {
	public static final String DEFAULT_CHANNEL = "qsy_vivo186";

    /**
	 * 获取友盟渠道信息
	 */
	public static String getYMChannel(Context context) {
		return getMetaDataStringApplication(context, "UMENG_CHANNEL", DEFAULT_CHANNEL);
	}

	private static String getMetaDataStringApplication(Context context, String key, String defValue) {
		Bundle bundle = getAppMetaDataBundle(context, context.getPackageManager(), context.getPackageName());
		// A null bundle means the package lookup failed or no meta-data is declared, and both
		// cases return defValue. If the key exists but holds a non-string value, Bundle.getString
		// returns null rather than the default.
		if (bundle != null && bundle.containsKey(key)) {
			return bundle.getString(key);
		}
		return defValue;
	}

	private static Bundle getAppMetaDataBundle(Context context, PackageManager packageManager, String packageName) {
		Bundle bundle = null;
		try {
			bundle = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup exception is logged and swallowed, so callers only see a null bundle.
			LogUtil.e("getMetaDataBundle", e.getMessage(), e);
		}

		return bundle;
	}

}
