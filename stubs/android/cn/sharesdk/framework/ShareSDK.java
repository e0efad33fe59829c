// ShareSDK 入口的替身：不联网，getPlatform 只给出按名字的 Platform。
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Does nothing here; ShareSDK initializes itself.
	 */
	public static void initSDK(Context context, String appKey) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
