/*
 * Base for the app's screens. It creates the JsonFactory that subclasses use for requests, keeps
 * one reusable progress dialog, wires up the title bar, and posts toasts from background threads
 * onto the main thread.
 */
package com.dorratec.huicheng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.json.JsonFactory;
import com.dorratec.huicheng.ui.dialog.CustomProgressDialog;
import com.dorratec.huicheng.util.ToastUtil;

public class BaseActivity extends Activity {
	protected JsonFactory mJsonFactory;
	private CustomProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mJsonFactory = JsonFactory.getNewFactory(this);
	}

	public void showPd() {
		showPd("加载中...");
	}

	/**
	 * One dialog is reused per activity. The message is updated even when the dialog is already
	 * showing, so a second call only changes the text.
	 */
	public void showPd(String msg) {
		if (pd == null) {
			pd = new CustomProgressDialog(this);
		}
		pd.setMessage(msg);
		if (!pd.isShowing()) {
			pd.show();
		}
	}

	public void closePd() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * setContentView must run first, because both title views are looked up in the current layout.
	 */
	public void setTitleAndBackListener(String title, View.OnClickListener listener) {
		((TextView) findViewById(R.id.title_text)).setText(title);
		findViewById(R.id.title_back).setOnClickListener(listener);
	}

	public void goneBack() {
		findViewById(R.id.title_back).setVisibility(View.GONE);
	}

	/** 后台线程调用: 在主线程提示 */
	public void sendBackMessage(int code, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.show(getApplicationContext(), msg);
			}
		});
	}
}
