/*
 * Creates the huicheng folder, and any missing parents, under the internal files dir; an existing
 * folder is left alone.
 */
package com.dorratec.huicheng.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
	/** 应用的文件夹 */
	public static void createMyFolder(Context context) {
		new File(context.getFilesDir(), "huicheng").mkdirs();
	}
}
