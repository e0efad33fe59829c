// 友盟推送 TagManager 的替身：标签存在本机 SharedPreferences（umeng_tags），Result 报告状态和现有标签。
package com.umeng.message.tag;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class TagManager {
	private final SharedPreferences sp;

	public TagManager(Context context) {
		sp = context.getSharedPreferences("umeng_tags", Context.MODE_PRIVATE);
	}

	public Result add(String... tags) {
		Set<String> set = new TreeSet<String>(sp.getStringSet("tags", new TreeSet<String>()));
		set.addAll(Arrays.asList(tags));
		return save(set);
	}

	public Result delete(String... tags) {
		Set<String> set = new TreeSet<String>(sp.getStringSet("tags", new TreeSet<String>()));
		set.removeAll(Arrays.asList(tags));
		return save(set);
	}

	private Result save(Set<String> set) {
		// Tags are only stored on the device and always reported as ok, whereas the push library
		// registers them with its server.
		sp.edit().putStringSet("tags", set).commit();
		return new Result("ok", set);
	}

	public static class Result {
		public String status;
		public Set<String> tags;

		Result(String status, Set<String> tags) {
			this.status = status;
			this.tags = tags;
		}

		@Override
		public String toString() {
			return "Result{status=" + status + ", tags=" + tags + "}";
		}
	}
}
