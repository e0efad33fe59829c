/*
 * Third-party login screen. onCreate opens the login page for login_type in a WebView. The client
 * checks every navigation, and when the URL starts with the callback address and carries a code,
 * it stops that load. It then sends the code, the type, the telephony subscriber id and the client
 * id to interface 25. A successful reply saves the user and closes the screen, while an error
 * reply shows the server's message.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.ThirdLoginRequest;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.ThirdLoginResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

/**
 * 第三方登录: 网页授权后回调地址带 code, 再用 code 登录(25)
 */
public class WebThirdLoginActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private String type;
	private String code;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_third_login);
		setTitleAndBackListener("第三方登录", this);
		type = getIntent().getStringExtra("login_type");
		WebView webView = (WebView) findViewById(R.id.third_login_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(mWebViewClient);
		// type is appended with "&", so URL_LOGIN_THIRD must already end in a query string for
		// this to form a parameter.
		webView.loadUrl(AppConst.URL_LOGIN_THIRD + "&type=" + type);
	}

	/**
	 * A field initializer runs at construction, so this client exists before onCreate registers
	 * it.
	 */
	WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith(AppConst.URL_LOGIN_THIRD_CALLBACK)) {
				// For example, a callback URL with the query code=abc gives code abc and starts
				// interface 25.
				code = Uri.parse(url).getQueryParameter("code");
				if (StringUtil.isNotEmpty(code)) {
					showPd("正在登录...");
					accessServer(25);
					// Returning true stops the WebView from loading the callback itself. A
					// callback without a code, or any other URL, returns false and loads normally.
					return true;
				}
			}
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			onBackPressed();
		}
	}

	@Override
	public void accessServer(int interfaceNo) {
		new LoadDataTask().execute(interfaceNo, this, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		if (interfaceNo == 25) {
			String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
			ThirdLoginRequest request = new ThirdLoginRequest(code, type, imei, UserInfoUtil.getClientid());
			return mJsonFactory.getData(AppConst.URL_LOGIN_THIRD_CALLBACK, request, 25);
		}
		return null;
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof ThirdLoginResponse) {
			ThirdLoginResponse res = (ThirdLoginResponse) obj;
			// The user id, session token, avatar and username are stored before finish closes the
			// screen.
			UserInfoUtil.saveUser(res.userid, res.session_token, res.avatar, res.username);
			ToastUtil.show(this, "登录成功");
			finish();
		} else if (obj instanceof BaseResponse && StringUtil.isNotEmpty(((BaseResponse) obj).msg)) {
			ToastUtil.show(this, ((BaseResponse) obj).msg);
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
