/*
 * Loading dialog in the MyDialog style that a touch outside does not close; its text is changed
 * through setMessage.
 */
package com.dorratec.huicheng.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorratec.huicheng.R;

/**
 * 加载中提示框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.MyDialog);
		// The layout is set in the constructor, so setMessage can find progress_msg at any time
		// after construction.
		setContentView(R.layout.dialog_progress);
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String msg) {
		((TextView) findViewById(R.id.progress_msg)).setText(msg);
	}
}
