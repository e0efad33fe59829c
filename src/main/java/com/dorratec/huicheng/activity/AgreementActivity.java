/*
 * Shows the registration agreement layout under a titled bar; the only click it handles is the
 * title bar's back button.
 */
package com.dorratec.huicheng.activity;

import android.os.Bundle;
import android.view.View;

import com.dorratec.huicheng.R;

/**
 * 注册协议
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		setTitleAndBackListener("注册协议", this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			onBackPressed();
		}
	}
}
