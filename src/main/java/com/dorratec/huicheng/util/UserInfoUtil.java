/*
 * Stores the logged-in user, settings flags and string lists in the "user_info" preferences, and
 * reads device facts through the saved context. init must run before any other method, because
 * every other method uses the static context or sp it sets. Each save commits, which writes to
 * disk before returning.
 */
package com.dorratec.huicheng.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户信息与设置 (SharedPreferences)
 */
public class UserInfoUtil {
	/**
	 * Kept for getClientid and getWidth.
	 */
	private static Context context;
	private static SharedPreferences sp;

	public static void init(Context c) {
		context = c;
		sp = c.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	/** 0 表示未登录 */
	public static int getId() {
		return sp.getInt("userid", 0);
	}

	public static String getToken() {
		// The avatar and username getters, like this one, return "" before any saveUser call.
		return sp.getString("session_token", "");
	}

	public static String getAvatar() {
		return sp.getString("avatar", "");
	}

	public static String getUsername() {
		return sp.getString("username", "");
	}

	public static void saveUser(int userid, String token, String avatar, String username) {
		// All four values are written in one commit, so readers never see a mix of old and new
		// users.
		sp.edit().putInt("userid", userid).putString("session_token", token)
				.putString("avatar", avatar).putString("username", username).commit();
	}

	public static String getClientid() {
		// Settings.Secure.ANDROID_ID, read anew on each call.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static int getMusicFlag() {
		// The music, notify and update values are all 0 until first saved.
		return sp.getInt("music_flag", 0);
	}

	public static void saveMusicFlag(int flag) {
		sp.edit().putInt("music_flag", flag).commit();
	}

	public static int getNotifyFlag() {
		return sp.getInt("notify_flag", 0);
	}

	public static void saveNotifyFlag(int flag) {
		sp.edit().putInt("notify_flag", flag).commit();
	}

	public static int getUpdate() {
		return sp.getInt("update", 0);
	}

	public static void saveUpdate(int update) {
		sp.edit().putInt("update", update).commit();
	}

	public static List<String> getSharedPreferenceArray(String key) {
		// Lists are kept as JSON text; a missing key reads as "[]", which gives an empty list. The
		// result is a new ArrayList, so callers may change it.
		String[] arr = new Gson().fromJson(sp.getString(key, "[]"), String[].class);
		return new ArrayList<String>(Arrays.asList(arr));
	}

	public static void setSharedPreferenceArray(String key, List<String> list) {
		// ["a","b"] is stored as the text ["a","b"], which getSharedPreferenceArray reads back.
		sp.edit().putString(key, new Gson().toJson(list)).commit();
	}

	public static int getWidth() {
		// Pixel width of the display as reported by the current display metrics, so it changes
		// with orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
