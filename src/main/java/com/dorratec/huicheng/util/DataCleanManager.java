/*
 * Deletes every file under the app's internal cache directory, recursing into subdirectories; the
 * directories themselves remain.
 */
package com.dorratec.huicheng.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {
	/** 删除缓存目录中的文件 */
	public static void cleanInternalCache(Context context) {
		deleteFiles(context.getCacheDir());
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for an unreadable or missing directory, which ends that branch.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteFiles(f);
			} else {
				// A failed delete is ignored and the loop goes on.
				f.delete();
			}
		}
	}
}
