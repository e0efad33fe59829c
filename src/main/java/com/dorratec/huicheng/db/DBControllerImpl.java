/*
 * Wraps a SQLiteOpenHelper whose onCreate runs every statement in a raw SQL resource. init must
 * run before getDatabase. The script runs once, when getWritableDatabase finds no database file.
 */
package com.dorratec.huicheng.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 数据库控制器: 首次打开时执行 raw 资源中的建表语句
 */
public class DBControllerImpl {
	private SQLiteOpenHelper helper;

	public void init(final Context context, String dbName, int version, final int rawSqlResId) {
		helper = new SQLiteOpenHelper(context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				InputStream in = context.getResources().openRawResource(rawSqlResId);
				// The \A delimiter makes next() return the whole stream as one token. An empty
				// resource makes next() throw NoSuchElementException.
				String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				// The script is split on every semicolon, so no statement may contain one. Blank
				// pieces, such as the text after the last semicolon, are skipped.
				for (String s : sql.split(";")) {
					if (s.trim().length() > 0) {
						db.execSQL(s);
					}
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
}
