/*
 * Flash-sale grid. It keeps NineAdapter's scroll callbacks and goods binding but uses the
 * item_miaosha layout. It adds a reminder button whose label depends on whether the goods' num_iid
 * is in the stored remind_list.
 */
package com.dorratec.huicheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.json.model.HomeModel;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.List;

/**
 * 秒杀格子：商品格子加提醒按钮，已设提醒的显示取消提醒。onIndexListener 继承自 NineAdapter。
 */
public class MiaoshaAdapter extends NineAdapter {

	public MiaoshaAdapter(Context context, List<HomeModel> mlist, GridView view, onIndexListener listener) {
		super(context, mlist, view, listener);
		// This takes effect even though it is set after the super constructor, because NineAdapter
		// inflates layout only inside getView.
		layout = R.layout.item_miaosha;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		// The stored list is read on every bind, so a changed reminder shows once the grid
		// redraws.
		boolean remind = UserInfoUtil.getSharedPreferenceArray("remind_list").contains(mList.get(position).num_iid);
		((TextView) v.findViewById(R.id.miaosha_product_button)).setText(remind
				? R.string.newt_product_qiang_remind_release : R.string.newt_product_qiang_remind);
		return v;
	}
}
