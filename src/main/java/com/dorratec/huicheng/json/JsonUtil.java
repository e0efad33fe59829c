/*
 * Parses a response body once into its top-level JsonObject, then reads single fields from it,
 * giving defaults when a field is absent or JSON null.
 */
package com.dorratec.huicheng.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 读取响应json顶层字段
 */
public class JsonUtil {
	private JsonObject json;

	private JsonUtil(String str) {
		// getAsJsonObject throws when the body is not a JSON object, for example an array or empty
		// text.
		json = JsonParser.parseString(str).getAsJsonObject();
	}

	public static JsonUtil newJsonUtil(String str) {
		return new JsonUtil(str);
	}

	/** 数字或带引号的数字; 缺少时为0 */
	public int getInt(String key) {
		JsonElement e = json.get(key);
		// A string that is not numeric, such as "abc", makes getAsInt throw.
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	/** 对象或数组返回其json文本; 缺少时为空字符串 */
	public String getString(String key) {
		JsonElement e = json.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		// An array value such as [1,2] comes back as its JSON text "[1,2]", not as an element.
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}
}
