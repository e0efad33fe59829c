/*
 * Binds category names to the rows of the big category list. The row matching selectedPosition is
 * drawn highlighted and every other row is drawn plain.
 */
package com.dorratec.huicheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.json.model.CategoryModel;

import java.util.List;

/** 大分类列表，选中行白底主色字 */
public class BigCategoryAdapter extends BaseAdapter {
	Context context;
	List<CategoryModel> mList;
	/**
	 * This starts at 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	int selectedPosition;

	public BigCategoryAdapter(Context context, List<CategoryModel> mlist) {
		this.context = context;
		this.mList = mlist;
	}

	/**
	 * This only stores the index. The list must be redrawn, for example with notifyDataSetChanged,
	 * before the highlight moves.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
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
			convertView = View.inflate(context, R.layout.item_big_category, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.big_category_name);
		name.setText(mList.get(position).name);
		// Both the background and the text color are set on every bind, so a recycled row that
		// used to be selected is reset.
		boolean selected = position == selectedPosition;
		name.setBackgroundResource(selected ? R.color.white : R.color.light_gray);
		name.setTextColor(context.getResources().getColor(selected ? R.color.main_color : R.color.text_color_light_black));
		return convertView;
	}
}
