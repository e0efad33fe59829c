/*
 * Wraps Log.e with a tag fixed at creation; getLogger returns a new instance on every call.
 */
package com.dorratec.huicheng.util;

import android.util.Log;

public class MyLogger {
	private String tag;

	private MyLogger(String tag) {
		this.tag = tag;
	}

	public static MyLogger getLogger(String tag) {
		return new MyLogger(tag);
	}

	public void e(String msg) {
		Log.e(tag, msg);
	}
}
