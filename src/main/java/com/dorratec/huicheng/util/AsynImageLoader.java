/*
 * Hands one url to Universal Image Loader for an ImageView. A single placeholder resource is shown
 * while loading, for an empty url and on failure, and results are cached in memory and on disk.
 * ImageLoader must be initialized before this is called; the options are built anew on each call.
 */
package com.dorratec.huicheng.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 交给 Universal Image Loader 加载图片
 */
public class AsynImageLoader {
	public void showImageAsyn(ImageView imageView, String url, int resId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(resId)
				.showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
