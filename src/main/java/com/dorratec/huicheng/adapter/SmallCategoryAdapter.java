/*
 * Adapter for the small category grid. Each cell shows a category image from imgUrl and its name,
 * in list order, loaded with the app's shared image loader options.
 */
package com.dorratec.huicheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorratec.huicheng.R;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.json.model.CategoryModel;

import java.util.List;

/** 小分类格子：图和名称 */
public class SmallCategoryAdapter extends BaseAdapter {
	Context context;
	/**
	 * This is the caller's list, not a copy; changes show after the adapter is refreshed.
	 */
	List<CategoryModel> mList;

	public SmallCategoryAdapter(Context context, List<CategoryModel> mlist) {
		this.context = context;
		this.mList = mlist;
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
			convertView = View.inflate(context, R.layout.item_small_category, null);
		}
		// The image request and the name are both redone on every bind, so a recycled cell never
		// keeps a previous category.
		ImageLoader.getInstance().displayImage(mList.get(position).imgUrl, (ImageView) convertView.findViewById(R.id.small_category_image), MyApplication.options);
		((TextView) convertView.findViewById(R.id.small_category_name)).setText(mList.get(position).name);
		return convertView;
	}
}
