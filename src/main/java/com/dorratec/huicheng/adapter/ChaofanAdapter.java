/*
 * Binds a list of ChaofanModel rows to a ListView and reports scrolling to its owner through
 * onBottomTopListener. The constructor adds the header view and installs the scroll listener on
 * the list it is given. getView fills each row with image, title, prices and rebate, and calls
 * backBottom for each bound position so the owner can load more. The scroll listener hides the
 * to-top control while scrolling, and showToTopIfScrolled shows it when the list rests far enough
 * down.
 */
package com.dorratec.huicheng.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ta.utdid2.android.utils.StringUtils;
import com.dorratec.huicheng.R;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.json.model.ChaofanModel;
import com.dorratec.huicheng.util.ImageUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.List;

public class ChaofanAdapter extends BaseAdapter {
	Context context;
	List<ChaofanModel> mList;
	/**
	 * Owner callbacks for row clicks, bound positions and to-top visibility; calls on it assume it
	 * is non-null.
	 */
	onBottomTopListener listener;
	ListView mListview;

	public interface onBottomTopListener {
		void backBottom(int position);

		void onItemClick(int position, View v);

		void onVisibility(boolean is_show);
	}

	public ChaofanAdapter(Context context, List<ChaofanModel> mlist,
						  onBottomTopListener listener, View header, ListView view) {
		super();
		this.context = context;
		this.mList = mlist;
		this.listener = listener;
		mListview = view;
		// After this, ListView positions count the header as 0, while getView positions index
		// mList directly.
		view.addHeaderView(header);
		view.setOnScrollListener(onScrollListener);

	}

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				// Any scrolling hides the control. Only the idle state may show it again, through
				// showToTopIfScrolled().
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					listener.onVisibility(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					showToTopIfScrolled();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					listener.onVisibility(false);
					break;
				default:
					break;
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item; callers must read mList by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are reused, so every view below is set in both branches of each condition to clear
		// the previous row's state.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_chaofan, null);
		}
		LinearLayout chaofanLin = (LinearLayout) convertView.findViewById(R.id.item_chaofan_lin);
		ImageView itemImage = (ImageView) convertView.findViewById(R.id.chaofan_product_image);
		TextView title = (TextView) convertView.findViewById(R.id.chaofan_product_title);
		TextView curPrice = (TextView) convertView.findViewById(R.id.chaofan_product_nowprice);
		TextView orgPrice = (TextView) convertView.findViewById(R.id.chaofan_product_marketprice);
		TextView fanli = (TextView) convertView.findViewById(R.id.chaofan_product_fanliprice);

		ViewGroup.LayoutParams params = itemImage
				.getLayoutParams();
		// Height follows UserInfoUtil.getWidth() less 20dp; for example 1080 with a density of 3
		// gives 1080 - 60 = 1020 pixels.
		params.height = UserInfoUtil.getWidth()
				- ImageUtil.dip2px(context, 20);
		itemImage.setLayoutParams(params);

		// A new listener per bind captures this row's position, so a reused row reports its
		// current item.
		chaofanLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onItemClick(position, v);
			}
		});
		setimageview(mList.get(position).image, itemImage);
		title.setText(mList.get(position).title);
		// Only a differing original price is shown, struck through, next to the current one.
		if (mList.get(position).now_price.equals(mList.get(position).price)) {
			curPrice.setText("¥" + mList.get(position).now_price);
			orgPrice.setVisibility(View.GONE);
		} else {
			curPrice.setText("¥" + mList.get(position).now_price);
			orgPrice.setText("¥" + mList.get(position).price);
			// setFlags replaces all paint flags, so anti-aliasing is set again together with
			// strike-through.
			orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			orgPrice.setVisibility(View.VISIBLE);
		}
		// An empty or missing rebate hides the field.
		if(StringUtils.isEmpty(mList.get(position).fanli_price)){
			fanli.setVisibility(View.GONE);
		}else {
			fanli.setVisibility(View.VISIBLE);
			fanli.setText("-"+mList.get(position).fanli_price);
		}

		// Fired on each bind, including rows bound again when scrolling back up; the owner decides
		// whether the position is near the end.
		listener.backBottom(position);

		return convertView;
	}

	public void showToTopIfScrolled() {
		int position = mListview.getFirstVisiblePosition();
		Log.e("adapter", String.valueOf(position));
		// Counts the header, so a first visible position of 21 shows the control and 20 does not.
		if (position > 20) {
			listener.onVisibility(true);
		}
	}

	public void setimageview(String url, ImageView imageView) {
		// Loads through the shared ImageLoader with the application's display options; the
		// listeners are empty.
		ImageLoader
				.getInstance()
				.displayImage(url, imageView, MyApplication.options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
														 View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
														View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
														  View view, Bitmap loadedImage) {
							}

						}, new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri,
														 View view, int current, int total) {
							}
						});
	}

}
