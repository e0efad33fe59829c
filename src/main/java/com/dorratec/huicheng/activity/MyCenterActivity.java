/*
 * Personal center tab. Being logged in means UserInfoUtil.getId() is not 0. On creation a
 * logged-out user is sent to LoginActivity. Every onResume toggles the login entry and, when
 * logged in, reloads the profile through interface 5, so coming back from login refreshes the
 * screen. The reply fills the name, balance, points and photo, and while logged out the punch and
 * invite buttons open login instead.
 */
package com.dorratec.huicheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorratec.huicheng.R;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.MyCenterRequest;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.MyCenterResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

/**
 * 个人中心(标签页)
 */
public class MyCenterActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private TextView mUsername, mMoney, mJifenbao;
	private ImageView mPhoto;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_center);
		setTitleAndBackListener("个人中心", this);
		// The constant is on the left, so a missing extra compares false and the back button
		// stays. When the screen is opened as a main tab, the back button is hidden.
		if ("main_tab".equals(getIntent().getStringExtra("prev"))) {
			goneBack();
		}
		mUsername = (TextView) findViewById(R.id.center_username);
		mMoney = (TextView) findViewById(R.id.center_money);
		mJifenbao = (TextView) findViewById(R.id.center_jifenbao);
		mPhoto = (ImageView) findViewById(R.id.center_photo);
		findViewById(R.id.center_login).setOnClickListener(this);
		findViewById(R.id.center_punch).setOnClickListener(this);
		findViewById(R.id.center_invite).setOnClickListener(this);
		findViewById(R.id.center_more).setOnClickListener(this);
		if (UserInfoUtil.getId() == 0) {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 未登录时不请求, 只显示登录入口
		findViewById(R.id.center_login).setVisibility(UserInfoUtil.getId() == 0 ? View.VISIBLE : View.GONE);
		if (UserInfoUtil.getId() != 0) {
			showPd();
			accessServer(5);
		}
	}

	@Override
	public void onClick(View v) {
		// Login is checked on each click, so a login finished after onCreate takes effect without
		// recreating the activity.
		boolean login = UserInfoUtil.getId() != 0;
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.center_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.center_punch:
			startActivity(new Intent(this, login ? PunchCardActivity.class : LoginActivity.class));
			break;
		case R.id.center_invite:
			startActivity(new Intent(this, login ? InviteActivity.class : LoginActivity.class));
			break;
		case R.id.center_more:
			// More opens with or without a login.
			startActivity(new Intent(this, MoreActivity.class));
			break;
		}
	}

	@Override
	public void accessServer(int interfaceNo) {
		new LoadDataTask().execute(interfaceNo, this, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		if (interfaceNo == 5) {
			return mJsonFactory.getData(AppConst.URL_MY_CENTER, new MyCenterRequest(), 5);
		}
		return null;
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof MyCenterResponse) {
			MyCenterResponse res = (MyCenterResponse) obj;
			mUsername.setText(res.username);
			// Two decimals, for example money 12.5 gives 余额：12.50元.
			mMoney.setText(String.format("余额：%.2f元", res.money));
			mJifenbao.setText(String.format("集分宝：%.2f", res.jifenbao));
			// The photo URL goes through the image loader with the app's shared display options.
			ImageLoader.getInstance().displayImage(res.photo, mPhoto, MyApplication.options);
		} else if (obj instanceof BaseResponse && StringUtil.isNotEmpty(((BaseResponse) obj).msg)) {
			ToastUtil.show(this, ((BaseResponse) obj).msg);
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
