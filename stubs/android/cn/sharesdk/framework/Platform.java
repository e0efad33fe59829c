// ShareSDK Platform 的替身：不联网，share 只把收到的参数经 onComplete 报给监听者。
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls onComplete synchronously, before share returns; ShareSDK itself calls back later,
	 * after the platform answers.
	 */
	public void share(ShareParams sp) {
		if (listener == null) {
			return;
		}
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("shareType", sp.shareType);
		res.put("url", sp.url);
		res.put("text", sp.text);
		res.put("title", sp.title);
		res.put("imageUrl", sp.imageUrl);
		res.put("titleUrl", sp.titleUrl);
		res.put("site", sp.site);
		res.put("siteUrl", sp.siteUrl);
		listener.onComplete(this, ACTION_SHARE, res);
	}

	public static class ShareParams {
		public int shareType;
		public String url, text, title, imageUrl, titleUrl, site, siteUrl;
	}
}
