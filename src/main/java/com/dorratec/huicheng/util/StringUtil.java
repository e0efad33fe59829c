/*
 * Null-safe emptiness and email checks, plus an indexOf that throws on null s.
 */
package com.dorratec.huicheng.util;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isEmail(String s) {
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static int indexOf(String s, String sub) {
		return s.indexOf(sub);
	}
}
