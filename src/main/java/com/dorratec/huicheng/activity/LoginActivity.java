/*
 * Login screen that loads shared app settings when it opens and signs the user in with an account
 * and password. It passes an interface number and itself to LoadDataTask. getResponse turns number
 * 54 into a common-info request and number 6 into a login request, and onReceiveData handles
 * whatever comes back. commit copies both fields into public members before sending, because
 * getResponse reads those members rather than the views. A successful login saves the user through
 * UserInfoUtil and leaves the screen, and onResume also leaves whenever a non-zero user id is
 * already stored.
 */
package com.dorratec.huicheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.BaseRequest;
import com.dorratec.huicheng.json.Request.LoginRequest;
import com.dorratec.huicheng.json.model.CommonInfoModel;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.LoginReponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.ImageUtil;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private EditText mAccount;
	private EditText mPassword;

	/**
	 * Written by commit and read by getResponse case 6, so they must be set before accessServer(6)
	 * runs.
	 */
	public String account;
	public String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitleAndBackListener("登录", this);
		initviews();
		// This dialog is closed in onReceiveData or overTime once the common-info request (54)
		// finishes.
		showPd();
		accessServer(54);
	}

	@Override
	public void accessServer(int interfaceNo) {
		new LoadDataTask().execute(interfaceNo, this, this);
	}

	public void commit() {
		account = mAccount.getText().toString();
		password = mPassword.getText().toString();
		// Sends nothing and only shows a toast if either field is empty.
		if (StringUtil.isEmpty(account) || StringUtil.isEmpty(password)) {
			ToastUtil.show(this, "账号或密码为空！");
			return;
		}
		accessServer(6);
		showPd("正在登录...");
	}

	@Override
	public Object getResponse(int interfaceNo) {
		Object data = null;
		switch (interfaceNo) {
		case 6:
			// Besides the credentials, the request carries the SIM subscriber id from getSIMS and
			// the client id held by UserInfoUtil.
			LoginRequest request = new LoginRequest(account, password, getSIMS(), UserInfoUtil.getClientid());
			data = mJsonFactory.getData(
					"https://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Passport&a=loginNormal",
					request, 6);
			break;
		case 54:
			data = mJsonFactory.getData(AppConst.URL_GET_COMMON_INFO, new BaseRequest(), 54);
			break;
		}
		return data;
	}

	@Override
	public void onReceiveData(Object result) {
		closePd();
		// Fresh common info replaces the app-wide copy, and the third-party buttons are shown
		// again, since initviews applied whatever info was stored before this request.
		if (result instanceof CommonInfoModel) {
			MyApplication.setCommonInfo((CommonInfoModel) result);
			showThirdLogin();
		}
		if (result instanceof LoginReponse) {

			LoginReponse res = (LoginReponse) result;
			ToastUtil.show(this, "登录成功");
			UserInfoUtil.saveUser(res.userid, res.session_token, res.avatar, res.username);
			mAccount.setText("");
			mPassword.setText("");

			// Input fields are cleared before leaving, so they start empty if this screen is shown
			// again.
			onBackPressed();

		}
		// Not chained with else, so any result that is a BaseResponse with a non-empty msg also
		// shows that message after the branches above.
		if (result instanceof BaseResponse) {
			BaseResponse res = (BaseResponse) result;
			if (StringUtil.isNotEmpty(res.msg)) {
				ToastUtil.show(this, res.msg);
			}
		}
	}

	/**
	 * Relies on TelephonyManager.getSubscriberId, which can return null when no subscriber id is
	 * available. That null then goes into the login request.
	 */
	public String getSIMS() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	@Override
	public void overTime() {
		closePd();
	}

	/**
	 * 初始化控件
	 */
	public void initviews() {
		TextView commit = (TextView) findViewById(R.id.login_commit);
		TextView register = (TextView) findViewById(R.id.login_register);
		mAccount = (EditText) findViewById(R.id.login_account);
		mPassword = (EditText) findViewById(R.id.login_password);

		ViewGroup.LayoutParams param = commit.getLayoutParams();
		// Button height is 100/676 of the width from UserInfoUtil.getWidth minus 20dp. For
		// example, 1080px with 20dp = 60px gives 1020 * 100 / 676 = 150.88, cast to 150.
		int h = (int) (100.0f * (UserInfoUtil.getWidth() - ImageUtil.dip2px(this, 20.0f)) / 676.0f);
		param.height = h;
		commit.setLayoutParams(param);
		param = register.getLayoutParams();
		param.height = h;
		register.setLayoutParams(param);

		commit.setOnClickListener(this);
		register.setOnClickListener(this);

		findViewById(R.id.login_taobao).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_sina).setOnClickListener(this);
		// Uses the common info MyApplication already holds, and runs again when request 54
		// returns.
		showThirdLogin();
		findViewById(R.id.login_fwd).setOnClickListener(this);
	}

	/** 按公用信息显示第三方登录 */
	private void showThirdLogin() {
		// Only the exact string "1" enables a provider, so null or any other value hides its
		// button.
		if ("1".equals(MyApplication.getCommonInfo().qqLoginPermissions)) {
			findViewById(R.id.login_qq).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.login_qq).setVisibility(View.GONE);
		}
		if ("1".equals(MyApplication.getCommonInfo().sinaLoginPermissions)) {
			findViewById(R.id.login_sina).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.login_sina).setVisibility(View.GONE);
		}
		if ("1".equals(MyApplication.getCommonInfo().taobaoLoginPermissions)) {
			findViewById(R.id.login_taobao).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.login_taobao).setVisibility(View.GONE);
		}
		// 三个第三方同时关闭
		if (!"1".equals(MyApplication.getCommonInfo().qqLoginPermissions)
				&& !"1".equals(MyApplication.getCommonInfo().sinaLoginPermissions)
				&& !"1".equals(MyApplication.getCommonInfo().taobaoLoginPermissions)) {
			
			findViewById(R.id.layThirdLogin).setVisibility(View.GONE);
		}else{
			findViewById(R.id.layThirdLogin).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The WebThirdLoginActivity intent is built up front but used only by the three provider
		// cases.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(this, WebThirdLoginActivity.class);
		switch (v.getId()) {
		
		case R.id.login_fwd:
			startActivity(new Intent(LoginActivity.this, FwdActivity.class));
			break;
		case R.id.login_commit:
			commit();
			break;

		case R.id.login_register:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			break;
		case R.id.login_qq:
			// The login_type extra tells the target screen which provider to use.
			bundle.putString("login_type", "qq");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.login_taobao:
			bundle.putString("login_type", "taobao");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.login_sina:
			bundle.putString("login_type", "sina");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-zero stored id means a user is logged in, for example after returning from
		// registration or third-party login, so this screen closes itself.
		if (UserInfoUtil.getId() != 0) {
			onBackPressed();
		}
	}
}
