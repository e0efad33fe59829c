/*
 * Checks login, third-party login, password reset and registration through the real screens,
 * against the BackendServer that Harness starts. Helpers type into fields and tap submit. The
 * tests then wait for a toast, or for UserInfoUtil to report a nonzero id, because replies arrive
 * on the main looper after a background call. Flows that move between screens take the started
 * intent from the shadow and build the next activity from it, so extras pass along as they would
 * in the app.
 */
package com.dorratec.huicheng;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorratec.huicheng.activity.AgreementActivity;
import com.dorratec.huicheng.activity.FwdActivity;
import com.dorratec.huicheng.activity.LoginActivity;
import com.dorratec.huicheng.activity.RegisterActivity;
import com.dorratec.huicheng.activity.WebThirdLoginActivity;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.json.model.CommonInfoModel;
import com.dorratec.huicheng.util.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Login, third-party login, forgot password and register. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

	@Before
	public void setUp() {
		Harness.server();
	}

	/**
	 * Asserts the class of the next started screen and builds it from that same intent; the intent
	 * is consumed by this read.
	 */
	static Activity next(Activity from, Class<? extends Activity> expected) {
		android.content.Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(expected, i).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The literal text is compared first, so a null latest toast reads as false instead of
	 * throwing.
	 */
	static void waitToast(String text) {
		Harness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void login(Activity a, String account, String password) {
		type(a, R.id.login_account, account);
		type(a, R.id.login_password, password);
		a.findViewById(R.id.login_commit).performClick();
	}

	@Test
	public void loginSavesUser() {
		Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(a, "demo", "123456");
		// Id 0 means logged out, so a nonzero id shows saveUser ran with the reply.
		Harness.waitFor(() -> UserInfoUtil.getId() != 0);
		assertEquals("demo", UserInfoUtil.getUsername());
		assertTrue(a.isFinishing());
	}

	/** The 54 reply turns the third-party switches on; empty fields send nothing; a bad password shows msg. */
	@Test
	public void loginRules() {
		// Resetting common info hides the third-party row at the start, so only the reply can make
		// it visible.
		MyApplication.setCommonInfo(new CommonInfoModel()); // all switches off until the reply
		Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View third = a.findViewById(R.id.layThirdLogin);
		Harness.waitFor(() -> third.getVisibility() == View.VISIBLE);
		for (int id : new int[] { R.id.login_qq, R.id.login_sina, R.id.login_taobao }) {
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		}
		// An empty password is refused before any request is sent: the toast is immediate and no
		// dialog is left showing.
		login(a, "demo", "");
		assertEquals("账号或密码为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A wrong password reaches the server, its msg is shown as a toast, and the id stays 0.
		login(a, "demo", "wrong1");
		waitToast("用户名或密码错误");
		assertEquals(0, UserInfoUtil.getId());
	}

	@Test
	public void thirdPartyLogin() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		Activity a = next(login, WebThirdLoginActivity.class);
		WebView web = a.findViewById(R.id.third_login_web);
		String page = shadowOf(web).getLastLoadedUrl();
		assertEquals(AppConst.URL_LOGIN_THIRD + "&type=qq", page);
		// The provider's page, as the web view would get it from the stand-in.
		URL url = new URL(System.getProperty("huicheng.server") + page.substring(page.indexOf("/plugin.php")));
		// The provider page carries a numeric code, which the callback URL below replays as the
		// page's redirect would.
		Matcher code = Pattern.compile("code=(\\d+)").matcher(new String(url.openStream().readAllBytes(), UTF_8));
		assertTrue(code.find());
		// true means the client took over the callback URL instead of loading it; the login it
		// starts is awaited next.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				AppConst.URL_LOGIN_THIRD_CALLBACK + "&type=qq&code=" + code.group(1)));
		Harness.waitFor(() -> UserInfoUtil.getId() != 0);
		assertEquals("qq用户", UserInfoUtil.getUsername());
	}

	@Test
	public void forgotPassword() {
		// A fresh user is registered and then logged out locally by saving id 0, so the reset acts
		// on an account no other test uses.
		Harness.loginNewUser();
		String name = UserInfoUtil.getUsername(), mail = name + "@example.com";
		UserInfoUtil.saveUser(0, "", "", "");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_fwd).performClick();
		Activity a = next(login, FwdActivity.class);
		type(a, R.id.fwd_account, mail);
		a.findViewById(R.id.fwd_send).performClick();
		waitToast("验证码已发送");
		// The backend reports the code it sent to this mail, so the real code is typed.
		type(a, R.id.fwd_code, Harness.server().codeFor(mail));
		type(a, R.id.fwd_password, "newpass1");
		type(a, R.id.fwd_password2, "newpass1");
		a.findViewById(R.id.fwd_commit).performClick();
		Harness.waitFor(a::isFinishing);
		// The first login screen is reused after FwdActivity finishes, and the new password must
		// log in on it.
		login(login, name, "newpass1");
		Harness.waitFor(() -> UserInfoUtil.getId() != 0);
		assertEquals(name, UserInfoUtil.getUsername());
	}

	/** A phone gets a code too (8); unequal passwords and a wrong code are refused. */
	@Test
	public void forgotPasswordRules() {
		Activity a = Robolectric.buildActivity(FwdActivity.class).setup().get();
		type(a, R.id.fwd_account, "13800000000");
		a.findViewById(R.id.fwd_send).performClick();
		waitToast("验证码已发送");
		// The code is wrong on purpose, but the local password match is checked first and fails
		// with no request.
		type(a, R.id.fwd_code, "0000000");
		type(a, R.id.fwd_password, "abcdef1");
		type(a, R.id.fwd_password2, "abcdef2");
		a.findViewById(R.id.fwd_commit).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(a, R.id.fwd_password2, "abcdef1");
		a.findViewById(R.id.fwd_commit).performClick();
		// With equal passwords the request goes out and the server rejects the code.
		waitToast("验证码错误");
	}

	static String register(Activity a, String email, String name, String p1, String p2) {
		// The reset makes the returned toast belong to this call. Local checks show their toast at
		// once; server replies arrive later and must be awaited.
		ShadowToast.reset();
		type(a, R.id.reg_email, email);
		type(a, R.id.reg_username, name);
		type(a, R.id.reg_password1, p1);
		type(a, R.id.reg_password2, p2);
		a.findViewById(R.id.reg_commit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerSavesUser() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register).performClick();
		Activity a = next(login, RegisterActivity.class);
		String name = "r" + System.nanoTime() % 100000000L;
		register(a, name + "@example.com", name, "secret1", "secret1");
		Harness.waitFor(() -> UserInfoUtil.getId() != 0);
		assertEquals(name, UserInfoUtil.getUsername());
		assertTrue(a.isFinishing());
	}

	@Test
	public void registerChecks() {
		Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals("请输入正确的邮箱地址！", register(a, "bad", "abc", "123456", "123456"));
		String name = "请输入正确的用户名，3-15个字符！";
		// Usernames of 2 and 16 characters are both refused, which holds the 3-15 range at each
		// edge.
		assertEquals(name, register(a, "a@example.com", "ab", "123456", "123456"));
		assertEquals(name, register(a, "a@example.com", "abcdefghijklmnop", "123456", "123456"));
		String pw = "请输入正确的密码，6-20个字符！";
		// Passwords of 5 and 21 characters are both refused, which holds the 6-20 range at each
		// edge.
		assertEquals(pw, register(a, "a@example.com", "abc", "12345", "12345"));
		assertEquals(pw, register(a, "a@example.com", "abc", "123456789012345678901", "123456789012345678901"));
		assertEquals("两次输入的密码不一样！", register(a, "a@example.com", "abc", "123456", "123457"));
		// A taken name with a never-used email, so only the name clash can cause the refusal.
		register(a, "taken" + System.nanoTime() + "@example.com", "demo", "123456", "123456");
		waitToast("该用户名已被注册");
		assertEquals(0, UserInfoUtil.getId());
	}

	@Test
	public void registerAgreement() {
		Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View commit = a.findViewById(R.id.reg_commit);
		// Unchecking the box makes submit unclickable, and checking it again restores it.
		a.findViewById(R.id.cb_agree).performClick();
		assertFalse(commit.isClickable());
		a.findViewById(R.id.cb_agree).performClick();
		assertTrue(commit.isClickable());
		a.findViewById(R.id.reg_agree).performClick();
		next(a, AgreementActivity.class);
	}
}
