// utdid 工具包 StringUtils 的替身：只有 isEmpty。
package com.ta.utdid2.android.utils;

public class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
