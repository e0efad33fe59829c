// 友盟推送 PushAgent 的替身：只有本应用调用的成员，标签经 TagManager 存在本机。
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
	private final TagManager tagManager;

	private PushAgent(Context context) {
		tagManager = new TagManager(context);
	}

	/**
	 * Returns a new instance per call, unlike the library's singleton.
	 */
	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void enable() {
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
