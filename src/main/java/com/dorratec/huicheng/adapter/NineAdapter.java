/*
 * Goods grid adapter and shared goods binder. The constructor installs a scroll listener on the
 * given GridView and reports through onIndexListener. getView inflates the layout field, which a
 * subclass may replace, and fills it with setGoods. setGoods is static so HomeAdapter can bind its
 * row halves the same way. Any layout passed to it must contain the nine_product views.
 */
package com.dorratec.huicheng.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorratec.huicheng.R;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.json.model.HomeModel;

import java.util.List;

/**
 * 商品格子。滑动停下时 back(最后可见位置) 让页面分页，scroll 控制回到顶部按钮。
 */
public class NineAdapter extends BaseAdapter {
	Context context;
	List<HomeModel> mList;
	onIndexListener listener;
	GridView mGridView;
	/**
	 * This is read in getView, so a subclass can change it in its constructor before any view is
	 * created.
	 */
	int layout = R.layout.item_nine;

	public interface onIndexListener {
		void back(int index);

		void scroll(boolean flag);
	}

	public NineAdapter(Context context, List<HomeModel> mlist, GridView view, onIndexListener listener) {
		this.context = context;
		this.mList = mlist;
		this.listener = listener;
		mGridView = view;
		view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView v, int scrollState) {
				// 滑动时隐藏，停下时滑过20个以上才显示
				if (scrollState != SCROLL_STATE_IDLE) {
					NineAdapter.this.listener.scroll(false);
					return;
				}
				// At 20 or below nothing is sent, so the hidden state set during the scroll stays.
				if (mGridView.getFirstVisiblePosition() > 20) {
					NineAdapter.this.listener.scroll(true);
				}
				// This is the grid position of the last visible cell. For example, it is 29 when
				// the 30th cell is the last one on screen.
				NineAdapter.this.listener.back(mGridView.getLastVisiblePosition());
			}

			@Override
			public void onScroll(AbsListView v, int first, int visible, int total) {
			}
		});
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, layout, null);
		}
		setGoods(convertView, mList.get(position));
		return convertView;
	}

	/** 图、标题、¥现价，与原价不同时显示划线原价 */
	static void setGoods(View v, HomeModel m) {
		ImageLoader.getInstance().displayImage(m.image, (ImageView) v.findViewById(R.id.nine_product_image), MyApplication.options);
		((TextView) v.findViewById(R.id.nine_product_title)).setText(m.title);
		((TextView) v.findViewById(R.id.nine_product_nowprice)).setText("¥" + m.now_price);
		TextView orgPrice = (TextView) v.findViewById(R.id.nine_product_marketprice);
		orgPrice.setText("¥" + m.price);
		// setFlags replaces all the paint flags, which is why anti-aliasing is added back together
		// with strike-through.
		orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// Visibility is set on every bind, so a recycled cell does not keep the crossed-out price
		// of earlier goods. Prices that equals reports as the same hide it.
		orgPrice.setVisibility(m.now_price.equals(m.price) ? View.GONE : View.VISIBLE);
	}
}
