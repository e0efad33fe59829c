package com.dorratec.huicheng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.json.JsonFactory;
import com.dorratec.huicheng.json.Request.LoginRequest;
import com.dorratec.huicheng.json.Request.RegisterRequest;
import com.dorratec.huicheng.json.response.LoginReponse;
import com.dorratec.huicheng.json.response.RegisterResponse;
import com.dorratec.huicheng.util.UserInfoUtil;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared set-up: one backend stand-in for the run, and waiting for background loads. */
public final class Harness {
	private static BackendServer server;

	private Harness() {
	}

	/** Starts the stand-in once and points the app at it. */
	public static synchronized BackendServer server() {
		if (server == null) {
			server = BackendServer.start(0);
			System.setProperty("huicheng.server", "http://127.0.0.1:" + server.getPort());
		}
		return server;
	}

	/** Logs the stand-in's demo user in through the app's own request and saves it as LoginActivity does. */
	public static void loginDemo() {
		server();
		LoginReponse res = (LoginReponse) JsonFactory.getNewFactory(MyApplication.instance)
				.getData(AppConst.URL_LOGIN, new LoginRequest("demo", "123456", null, null), 6);
		UserInfoUtil.saveUser(res.userid, res.session_token, res.avatar, res.username);
	}

	/** Registers a new user (fresh check-in, invites and trace) and saves it as RegisterActivity does. */
	public static void loginNewUser() {
		server();
		String name = "u" + System.nanoTime() % 1000000000L;
		RegisterResponse res = (RegisterResponse) JsonFactory.getNewFactory(MyApplication.instance)
				.getData(AppConst.URL_REGISTER, new RegisterRequest(name + "@example.com", name, "secret1", null), 44);
		UserInfoUtil.saveUser(res.userid, res.session_token, res.avatar, res.username);
	}

	/** Scrolls a list or grid to its end and lets it come to rest there, as a user's fling does. */
	public static void scrollToEnd(AbsListView list) {
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Idles the main looper until the condition holds (AsyncTask work runs on a real thread). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
