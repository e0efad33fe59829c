/*
 * Dialog with a title, a message and an OK button. The six-argument constructor shows the cancel
 * button only when flag is 1; the five-argument one passes 0, so cancel stays hidden. Either
 * button closes the dialog and reports through the listener, but closing it with the back key
 * calls no listener.
 */
package com.dorratec.huicheng.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorratec.huicheng.R;

/**
 * 提示框：确定 → back(true)；flag 为 1 时另有 取消 → back(false)
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

	public interface OnNoticeListener {
		void back(boolean confirm);
	}

	private final OnNoticeListener mListener;

	public NoticeDialog(Context context, int theme, String title, String msg, OnNoticeListener listener) {
		this(context, theme, title, msg, listener, 0);
	}

	public NoticeDialog(Context context, int theme, String title, String msg, OnNoticeListener listener, int flag) {
		super(context, theme);
		mListener = listener;
		setContentView(R.layout.dialog_notice);
		((TextView) findViewById(R.id.notice_title)).setText(title);
		((TextView) findViewById(R.id.notice_msg)).setText(msg);
		findViewById(R.id.notice_ok).setOnClickListener(this);
		findViewById(R.id.notice_cancel).setOnClickListener(this);
		// Both buttons get the click handler even when cancel is hidden, so one onClick serves
		// both.
		findViewById(R.id.notice_cancel).setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The result is true only for notice_ok; any other clicked view reports false.
		mListener.back(v.getId() == R.id.notice_ok);
	}
}
