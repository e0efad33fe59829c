/*
 * Reports the active network's ConnectivityManager type constant, or -1 when no network is
 * connected. It reads MyApplication.applicationContext, which must be set before the first call.
 */
package com.dorratec.huicheng.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorratec.huicheng.app.MyApplication;

public class NetworkUtil {
	/** 网络类型, 无网络时为 -1 */
	public static int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.applicationContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}
}
