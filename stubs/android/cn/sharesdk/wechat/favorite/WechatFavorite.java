// ShareSDK 平台 WechatFavorite 的替身：只有 NAME 和 ShareParams。
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite {
	public static final String NAME = "WechatFavorite";

	public static class ShareParams extends Platform.ShareParams {
	}
}
