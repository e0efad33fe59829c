/*
 * Shows one banner image at a time and moves to the next every 4 seconds, starting again after the
 * last. Tapping opens WebActivity with the current banner's url and title. setImageUris must run
 * before anything else, and urls and banners are read by the same index, so a non-null banner list
 * needs at least as many entries as there are urls.
 */
package com.dorratec.huicheng.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorratec.huicheng.activity.WebActivity;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.json.model.HomeBannerModel;

import java.util.List;

/**
 * 轮播广告：定时切换图片，点击打开广告链接
 */
public class SlideShowView extends FrameLayout implements View.OnClickListener {
	private static final long INTERVAL = 4000;
	private final ImageView mImage;
	private List<String> mUrls;
	private List<HomeBannerModel> mBanners;
	/**
	 * Index shared by the image shown and the banner opened on tap.
	 */
	private int mIndex;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// With 3 urls, index 2 wraps to (2+1)%3 = 0.
			mIndex = (mIndex + 1) % mUrls.size();
			show();
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImage = new ImageView(context);
		mImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mImage.setOnClickListener(this);
	}

	public void setImageUris(List<String> urls, List<HomeBannerModel> banners) {
		mUrls = urls;
		mBanners = banners;
		mIndex = 0;
		show();
	}

	private void show() {
		// An empty url list makes get(0) throw here.
		ImageLoader.getInstance().displayImage(mUrls.get(mIndex), mImage, MyApplication.options);
		// Removing the pending step first keeps only one timer, so calling setImageUris again
		// restarts the 4-second wait instead of adding a second loop.
		removeCallbacks(mNext);
		postDelayed(mNext, INTERVAL);
	}

	@Override
	public void onClick(View v) {
		// With banners null, images still rotate but taps do nothing.
		if (mBanners == null) {
			return;
		}
		HomeBannerModel banner = mBanners.get(mIndex);
		Intent intent = new Intent(getContext(), WebActivity.class);
		intent.putExtra("taoUrl", banner.url);
		intent.putExtra("title", banner.title);
		getContext().startActivity(intent);
	}
}
