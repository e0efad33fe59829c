/*
 * Home goods list with two goods per row. The constructor adds the header to the ListView and
 * installs a scroll listener. getView maps row r to goods indices 2r and 2r+1 and binds each half
 * with NineAdapter.setGoods. Scroll state, the last visible row and clicked goods indices all go
 * to the onBottomTopListener the page supplies.
 */
package com.dorratec.huicheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.json.model.HomeModel;

import java.util.List;

/**
 * 首页商品，一行两件。滑动停下时 backBottom 报告最后可见的行号，onItemClick 报告商品的位置。
 */
public class HomeAdapter extends BaseAdapter {
	Context context;
	List<HomeModel> mList;
	onBottomTopListener listener;
	ListView mListview;

	public interface onBottomTopListener {
		void backBottom(int i);

		void onVisibility(boolean is_show);

		void onItemClick(int position);
	}

	public HomeAdapter(Context context, List<HomeModel> mlist, onBottomTopListener listener, View header, ListView view) {
		this.context = context;
		this.mList = mlist;
		this.listener = listener;
		mListview = view;
		// 先加头部再设 adapter（API 19 以前的要求）
		view.addHeaderView(header);
		view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView v, int scrollState) {
				// 滑动时隐藏，停下时头部和10行以上滑出才显示
				if (scrollState != SCROLL_STATE_IDLE) {
					listener.onVisibility(false);
					return;
				}
				// This position includes the header. At 10 or below nothing is sent, so the hidden
				// state set during the scroll stays.
				if (mListview.getFirstVisiblePosition() > 10) {
					listener.onVisibility(true);
				}
				// Header rows are subtracted. For example, last visible position 7 with one header
				// reports row 6.
				listener.backBottom(mListview.getLastVisiblePosition() - mListview.getHeaderViewsCount());
			}

			@Override
			public void onScroll(AbsListView v, int first, int visible, int total) {
			}
		});
	}

	@Override
	public int getCount() {
		// This rounds up: 5 goods give 3 rows, and the last row has only a left half.
		return (mList.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		// A row holds two goods, so no single item is returned here; clicks report goods indices
		// through onItemClick instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_home, null);
		}
		setHalf(convertView.findViewById(R.id.home_item_left), position * 2);
		setHalf(convertView.findViewById(R.id.home_item_right), position * 2 + 1);
		return convertView;
	}

	private void setHalf(View half, final int index) {
		if (index >= mList.size()) {
			// INVISIBLE rather than GONE keeps the empty half's space, so a lone left item is laid
			// out as it is in a full row.
			half.setVisibility(View.INVISIBLE);
			return;
		}
		half.setVisibility(View.VISIBLE);
		NineAdapter.setGoods(half, mList.get(index));
		half.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This reports the goods index in mList, not the list row or the header-adjusted
				// position.
				listener.onItemClick(index);
			}
		});
	}
}
