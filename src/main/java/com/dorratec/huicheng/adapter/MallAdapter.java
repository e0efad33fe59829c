/*
 * Adapter for the mall grid. Each cell shows one mall's logo from slogo and its mall_name, in list
 * order.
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
import com.dorratec.huicheng.json.model.MallModel;

import java.util.List;

/** 商城格子：标志和名称 */
public class MallAdapter extends BaseAdapter {
	Context context;
	/**
	 * This is the caller's list, not a copy. Changes to it show once the caller refreshes the
	 * adapter.
	 */
	List<MallModel> mList;

	public MallAdapter(Context context, List<MallModel> mlist) {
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
			convertView = View.inflate(context, R.layout.item_mall, null);
		}
		// The image and the name are set on every bind, so a recycled cell always shows the
		// current mall. The logo loads with the app's shared image options.
		ImageLoader.getInstance().displayImage(mList.get(position).slogo, (ImageView) convertView.findViewById(R.id.mall_image), MyApplication.options);
		((TextView) convertView.findViewById(R.id.mall_name)).setText(mList.get(position).mall_name);
		return convertView;
	}
}
