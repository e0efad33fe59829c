/*
 * Registers a new account by checking the email, username and both password fields locally, then
 * sending interface 44 through LoadDataTask. On a RegisterResponse, it stores the returned user
 * identity and leaves the screen. Three third-party entry points are shown or hidden from flags in
 * the shared common info. Each one opens WebThirdLoginActivity with a login_type extra. The submit
 * button is clickable and highlighted only while the agreement checkbox is ticked. onResume leaves
 * the screen whenever the stored user id is nonzero.
 */
package com.dorratec.huicheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.RegisterRequest;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.RegisterResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

public class RegisterActivity extends BaseActivity implements OnClickListener,AccessServerInterface{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleAndBackListener("注册", this);
		showThirdLogin();
		setListener();
	}
	
	private void showThirdLogin() {
		findViewById(R.id.register_sina).setOnClickListener(this);
		findViewById(R.id.register_qq).setOnClickListener(this);
		findViewById(R.id.register_taobao).setOnClickListener(this);
		
		// Only the exact string "1" shows an entry; null or any other value hides it, and calling
		// equals on the literal means a null flag does not throw.
		if("1".equals(MyApplication.getCommonInfo().qqLoginPermissions)){
			findViewById(R.id.register_qq).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.register_qq).setVisibility(View.GONE);
		}
		if("1".equals(MyApplication.getCommonInfo().sinaLoginPermissions)){
			findViewById(R.id.register_sina).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.register_sina).setVisibility(View.GONE);
		}
		if("1".equals(MyApplication.getCommonInfo().taobaoLoginPermissions)){
			findViewById(R.id.register_taobao).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.register_taobao).setVisibility(View.GONE);
		}
	}
	
	private void setListener() {
		findViewById(R.id.reg_agree).setOnClickListener(this);
		findViewById(R.id.reg_commit).setOnClickListener(this);
		findViewById(R.id.cb_agree).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		// These views are cached for onClick, which reads the checkbox state and changes the
		// submit button.
		cb = (CheckBox)findViewById(R.id.cb_agree);
		commit = (TextView)findViewById(R.id.reg_commit);
	}
	private CheckBox cb;
	private TextView commit;
	@Override
	public void onClick(View v) {
		// The intent and bundle are built for every click but used only by the three third-party
		// cases, which differ only in login_type.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(RegisterActivity.this, WebThirdLoginActivity.class);
		switch(v.getId()){
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.cb_agree:
			// A CheckBox click listener runs after the box has toggled, so ticking enables submit
			// and unticking disables it.
			if(cb.isChecked()){
				commit.setClickable(true);
				commit.setBackgroundResource(R.color.main_color);
			}else{
				commit.setClickable(false);
				commit.setBackgroundResource(R.color.darkgray);
			}
			break;
		case R.id.reg_agree:
			Intent agree = new Intent(this,AgreementActivity.class);
			startActivity(agree);
			break;
		case R.id.reg_commit:
			commit();
			break;
		case R.id.register_qq:
			bundle.putString("login_type", "qq");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.register_taobao:
			bundle.putString("login_type", "taobao");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.register_sina:
			bundle.putString("login_type", "sina");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.login:
			startActivity(new Intent(this,LoginActivity.class));
			// Finishing here keeps registration off the back stack, so Back from the login screen
			// does not return to it.
			finish();
			break;
		}
	}
	private String email;
	private String username;
	private String password1,password2;
	private String referral;
	/**
	 * Checks run in order and the first failure shows a toast and returns, e.g. a valid email with
	 * username "ab" (length 2) stops at the username check. The password fields are never reached
	 * in that case.
	 */
	private void commit() {
		email = ((EditText)findViewById(R.id.reg_email)).getText().toString();
		username = ((EditText)findViewById(R.id.reg_username)).getText().toString();
		password1 = ((EditText)findViewById(R.id.reg_password1)).getText().toString();
		password2 = ((EditText)findViewById(R.id.reg_password2)).getText().toString();
		// 判断邮箱格式是否正确
		if (!StringUtil.isEmail(email)) {
			ToastUtil.show(this, "请输入正确的邮箱地址！");
			return;
		}
		// 判断用户名是否为空及长度
		else if (StringUtil.isEmpty(username) || username.length() < 3 || username.length() > 15) {
			ToastUtil.show(this, "请输入正确的用户名，3-15个字符！");
			return;
		}
		// 判断密码是否为空及长度
		else if (StringUtil.isEmpty(password1) || password1.length() < 6 || password1.length() > 20) {
			ToastUtil.show(this, "请输入正确的密码，6-20个字符！");
			return;
		}
		// 判断密码两次是否输入一致
		else if (!password1.equals(password2)) {
			ToastUtil.show(this,"两次输入的密码不一样！");
			return;
		}
		// 验证成功，开始注册
		else {
			// getResponse reads the email, username and password fields stored above when it
			// builds the request.
			accessServer(44);
			showPd("正在注册...");
		}
	}
	
	@Override
	public void accessServer(int interfaceNo) {
		LoadDataTask loadDataTask = new LoadDataTask();
		loadDataTask.execute(interfaceNo, this, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		Object obj = null;
		switch (interfaceNo) {
		case 44:
			RegisterRequest registerRequest = new RegisterRequest(email,username,password1,referral);
			obj = mJsonFactory.getData("https://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Passport&a=register",registerRequest, 44);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object response) {
		closePd();
		if (response instanceof RegisterResponse) {
			RegisterResponse res = (RegisterResponse)response;
			ToastUtil.show(this, "注册成功");
			// Persists the new user's id, session token, avatar and name, which onResume-style
			// checks on getId then see as logged in.
			UserInfoUtil.saveUser(res.userid, res.session_token, res.avatar, res.username);
			onBackPressed();
		}
		// Runs independently of the branch above, so any BaseResponse carrying a non-empty msg is
		// shown as a toast.
		if(response instanceof BaseResponse){
			BaseResponse res = (BaseResponse)response;
			if(StringUtil.isNotEmpty(res.msg)){
				ToastUtil.show(this, res.msg);
			}
		}
	}

	@Override
	public void overTime() {
		// A timeout only closes the progress dialog; the form keeps its input so the user can
		// submit again.
		closePd();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A nonzero id means a user is already stored, so this screen is skipped.
		if (UserInfoUtil.getId() != 0) {
			onBackPressed();
		}
	}
}
