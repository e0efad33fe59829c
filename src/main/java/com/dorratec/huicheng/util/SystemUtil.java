/*
 * Reads the app's versionName, or "" if the lookup fails, and formats the current time in the
 * device's default time zone and locale.
 */
package com.dorratec.huicheng.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtil {
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getSystemTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
