/*
 * Sends one HTTP request per requestHTTPClient call and returns the response body stream, or null
 * on any exception; getString then reads that stream fully as UTF-8 text. Parameters are
 * form-encoded once and then either appended to the URL for GET or written as the POST body. The
 * status of the last request is kept in responseCode. Any mode other than the two AppConst values
 * sends a plain GET with the parameters dropped.
 */
package com.dorratec.huicheng.json;

import android.content.Context;

import com.dorratec.huicheng.appconst.AppConst;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求: mode 1 POST 表单, 0 GET. 设置了系统属性 huicheng.server 时以它替换地址的协议和主机
 */
public class NetWork {
	/**
	 * -1 until a response arrives; an exception thrown before getResponseCode leaves the previous
	 * request's code in place.
	 */
	private int responseCode = -1;

	public NetWork(Context context) {
	}

	public InputStream requestHTTPClient(String url, Map<String, String> params, int mode) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// URLEncoder turns a space into '+', so {"q":"a b","p":"1"} gives "q=a+b&p=1", in
				// map iteration order.
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			String server = System.getProperty("huicheng.server");
			if (server != null) {
				url = server + new URL(url).getFile();
			}
			if (mode == AppConst.HTTP_GET_REQUEST) {
				// "x.php?a=1" becomes "x.php?a=1&b=2". With no params, a bare "?" is still
				// appended.
				url += (url.contains("?") ? "&" : "?") + form;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A connect or read taking over 15 seconds throws, and the request then yields null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (mode == AppConst.HTTP_POST_REQUEST) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request and waits for the status line, so the POST body
			// must be written before this call.
			responseCode = conn.getResponseCode();
			// getErrorStream may be null when the server sent no body; getString treats null as
			// "".
			return responseCode == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 读出响应正文, 失败时为空字符串 */
	public String getString(InputStream in) {
		// A null stream comes from a failed request, so that case returns "" here.
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public int getResponseCode() {
		return responseCode;
	}
}
