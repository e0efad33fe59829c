/*
 * Password recovery screen. The send button requests a verification code, choosing email or phone
 * by whether the account passes StringUtil.isEmail. The commit button checks that both new
 * passwords match and then submits the code with them. Typed values are copied into fields at
 * click time because getResponse reads them later, when it builds the request. Every request first
 * opens the progress dialog, and both onReceiveData and overTime close it.
 */
package com.dorratec.huicheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.EmaillCodeRequest;
import com.dorratec.huicheng.json.Request.FwdEamilRequest;
import com.dorratec.huicheng.json.Request.FwdPhoneRequest;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.EmaillCodeResponse;
import com.dorratec.huicheng.json.response.FwdEamilResponse;
import com.dorratec.huicheng.json.response.FwdPhoneResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

/**
 * 找回密码: 发验证码到邮箱(7)或手机(8), 再凭验证码设新密码(19)
 * type: 1 邮箱, 2 手机
 */
public class FwdActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private EditText mAccount, mCode, mPassword, mPassword2;
	/**
	 * These hold the inputs as they were at the last click; getResponse builds requests from these
	 * fields, not from the views.
	 */
	private String account, code, password, password2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwd);
		setTitleAndBackListener("找回密码", this);
		mAccount = (EditText) findViewById(R.id.fwd_account);
		mCode = (EditText) findViewById(R.id.fwd_code);
		mPassword = (EditText) findViewById(R.id.fwd_password);
		mPassword2 = (EditText) findViewById(R.id.fwd_password2);
		findViewById(R.id.fwd_send).setOnClickListener(this);
		findViewById(R.id.fwd_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// account is re-read on every click. The commit request therefore uses whatever account is
		// typed now, which may differ from the account the code was sent to.
		account = mAccount.getText().toString();
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.fwd_send:
			showPd();
			accessServer(StringUtil.isEmail(account) ? 7 : 8);
			break;
		case R.id.fwd_commit:
			code = mCode.getText().toString();
			password = mPassword.getText().toString();
			password2 = mPassword2.getText().toString();
			// On a mismatch the method stops with a toast before the dialog or any request starts.
			if (!password.equals(password2)) {
				ToastUtil.show(this, "两次输入的密码不一致");
				return;
			}
			showPd();
			accessServer(19);
			break;
		}
	}

	@Override
	public void accessServer(int interfaceNo) {
		new LoadDataTask().execute(interfaceNo, this, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		switch (interfaceNo) {
		case 7:
			return mJsonFactory.getData(AppConst.URL_FWD_EMAIL, new FwdEamilRequest(account, 1), 7);
		case 8:
			return mJsonFactory.getData(AppConst.URL_FWD_PHONE, new FwdPhoneRequest(account, 2), 8);
		case 19:
			// Type is 1 when the account passes isEmail and 2 otherwise. This is the same test
			// onClick used to choose between 7 and 8.
			EmaillCodeRequest request = new EmaillCodeRequest(StringUtil.isEmail(account) ? 1 : 2, code, password,
					password2, account, null, UserInfoUtil.getClientid(), null);
			return mJsonFactory.getData(AppConst.URL_MODIFY_PWD, request, 19);
		}
		return null;
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof FwdEamilResponse || obj instanceof FwdPhoneResponse) {
			ToastUtil.show(this, "验证码已发送");
		} else if (obj instanceof EmaillCodeResponse) {
			ToastUtil.show(this, "密码修改成功");
			finish();
		} else if (obj instanceof BaseResponse && StringUtil.isNotEmpty(((BaseResponse) obj).msg)) {
			// Any other BaseResponse that carries a message is shown as the server's text. Results
			// with no message, or null, only close the dialog.
			ToastUtil.show(this, ((BaseResponse) obj).msg);
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
