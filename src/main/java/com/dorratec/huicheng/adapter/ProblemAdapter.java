/*
 * Adapter for the FAQ list. Each row shows a question from name and its answer from info, in list
 * order.
 */
package com.dorratec.huicheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.json.model.ProblemModel;

import java.util.List;

/** 常见问题：问题和回答 */
public class ProblemAdapter extends BaseAdapter {
	Context context;
	/**
	 * This is the caller's list, not a copy, and getCount reads its current size.
	 */
	List<ProblemModel> mList;

	public ProblemAdapter(Context context, List<ProblemModel> mlist) {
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
		// A recycled view is reused when one is offered. Both texts are set every time, so no
		// earlier answer remains.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_problem, null);
		}
		((TextView) convertView.findViewById(R.id.problem_question)).setText(mList.get(position).name);
		((TextView) convertView.findViewById(R.id.problem_answer)).setText(mList.get(position).info);
		return convertView;
	}
}
