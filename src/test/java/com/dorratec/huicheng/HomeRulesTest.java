/*
 * Checks the rules under the home and topic screens against the BackendServer that Harness starts.
 * It covers how JsonFactory types replies and turns failures into a status-0 reply, how
 * LoadDataTask routes a null response, the home goods cache, the flash-sale countdown, paging, and
 * price sorting. Each screen test builds a real activity with Robolectric and then polls with
 * Harness.waitFor, because loads finish on a background thread and post back to the main looper.
 * Tests share the huicheng.server system property, so a test that rewrites it must put it back.
 */
package com.dorratec.huicheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.huicheng.activity.ChaofanActivity;
import com.dorratec.huicheng.activity.MiaoshaActivity;
import com.dorratec.huicheng.activity.NineteenActivity;
import com.dorratec.huicheng.activity.WorthBuyActivity;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.db.DataSourceManager;
import com.dorratec.huicheng.db.model.HomeDbModel;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.JsonFactory;
import com.dorratec.huicheng.json.Request.HomeRequest;
import com.dorratec.huicheng.json.Request.LoginRequest;
import com.dorratec.huicheng.json.Request.MiaoshaRequest;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.HomeResponse;
import com.dorratec.huicheng.json.response.MiaoshaResponse;
import com.dorratec.huicheng.task.LoadDataTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** The rules under the home and topic screens: replies, loading, the cache, the flash-sale countdown, paging, sorting. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

	/**
	 * Harness.server starts the backend only on its first call, so every test after the first
	 * reuses one server and whatever state earlier tests left in it.
	 */
	@Before
	public void setUp() {
		Harness.server();
	}

	@Test
	public void jsonFactoryTypesRepliesAndErrors() {
		JsonFactory f = JsonFactory.getNewFactory(MyApplication.instance);
		String list = AppConst.URL_GET_CATEGORY_DATA;
		// The reply class follows the type code: the same category URL gives a MiaoshaResponse of
		// 6 goods under code 34, and a HomeResponse of 8 under code 1 with a HomeRequest.
		assertEquals(6, ((MiaoshaResponse) f.getData(list, new MiaoshaRequest(1, 1), 34)).list.size());
		assertEquals(8, ((HomeResponse) f.getData(list, new HomeRequest(2, 0, 0, 0, 1, 3), 1)).list.size());
		// Under code 33 the same request yields null, the value LoadDataTask hands to overTime in
		// the next test.
		assertNull(f.getData(list, new MiaoshaRequest(1, 1), 33));
		// A refused login is still a parsed reply carrying status 0 and the server's message, not
		// null.
		BaseResponse refused = (BaseResponse) f.getData(AppConst.URL_LOGIN, new LoginRequest("demo", "bad", null, null), 6);
		assertEquals(0, refused.status);
		assertEquals("用户名或密码错误", refused.msg);
		// a 404 page, a 200 page that is not JSON, no answer at all
		String server = System.getProperty("huicheng.server");
		// All three cases expect the same busy reply with status 0, so an HTTP error, a body that
		// fails to parse, and a connection refused on port 1 all end the same way.
		String[][] cases = {{server, "/none.php"}, {server, "/item.php?id=520001"}, {"http://127.0.0.1:1", "/"}};
		try {
			for (String[] c : cases) {
				System.setProperty("huicheng.server", c[0]);
				BaseResponse busy = (BaseResponse) f.getData("http://x" + c[1], null, 1);
				assertEquals(0, busy.status);
				assertEquals("亲，系统这会有点忙，稍后重试哈", busy.msg);
			}
		} finally {
			// This runs in finally so a failing assertion cannot leave later tests aimed at the
			// dead port.
			System.setProperty("huicheng.server", server);
		}
		// each screen's factory reports its errors to that screen
		MiaoshaActivity screen = Robolectric.buildActivity(MiaoshaActivity.class).create().get();
		// Both field names are read by reflection from the app's private fields, so renaming
		// either makes this fail.
		assertSame(screen, ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "mJsonFactory"), "context"));
	}

	@Test
	public void loadDataTaskRoutesNullToOverTime() {
		// Callbacks are collected in arrival order; both arrive on the main looper, which waitFor
		// idles.
		List<Object> got = new ArrayList<>();
		AccessServerInterface screen = new AccessServerInterface() {
			public void accessServer(int n) {
			}

			public Object getResponse(int n) {
				// Code 1 returns data and any other code returns null, so task 2 takes the null
				// path.
				return n == 1 ? "data" : null;
			}

			public void onReceiveData(Object o) {
				got.add(o);
			}

			public void overTime() {
				got.add("overTime");
			}
		};
		Context c = MyApplication.instance;
		new LoadDataTask().execute(1, screen, c);
		new LoadDataTask().execute(2, screen, c);
		// The asserted order holds because execute uses AsyncTask's serial executor, so task 1
		// finishes and posts before task 2.
		Harness.waitFor(() -> got.size() == 2);
		assertEquals(Arrays.asList("data", "overTime"), got);
	}

	@Test
	public void homeCacheRoundTrip() {
		DataSourceManager db = MyApplication.instance.getDbSourceManager();
		// The ids are saved 9 then 1, and the read-back expects that same order, so getHomeGoods
		// keeps insertion order rather than sorting by num_iid.
		for (String id : new String[] {"9", "1"}) {
			HomeDbModel m = new HomeDbModel();
			m.num_iid = id;
			m.title = "t" + id;
			m.image = "i" + id;
			m.price = "2.00";
			m.now_price = "1.00";
			m.is_baoyou = 1;
			m.is_new = 1;
			db.saveHomeGoods(m);
		}
		List<HomeDbModel> back = db.getHomeGoods();
		HomeDbModel m = back.get(1);
		assertEquals(Arrays.asList("9", "1"), Arrays.asList(back.get(0).num_iid, m.num_iid));
		// Every stored field is joined into one string so a single assert covers the round trip,
		// with the two ints appearing as 1.
		assertEquals("t1 i1 2.00 1.00 1 1", String.join(" ", m.title, m.image, m.price, m.now_price, "" + m.is_baoyou, "" + m.is_new));
		db.deleteHomeGoods();
		assertTrue(db.getHomeGoods().isEmpty());
	}

	/**
	 * MiaoshaActivity's countdown: each tick takes one second off and then shows it, so a count of 2 s shows
	 * 00:00:01 and 00:00:00 and nothing after (the hour borrow stops the timer), and a second response
	 * (a refresh) fills the list again.
	 */
	@Test
	public void miaoshaCountdownAndSecondResponse() {
		// setup runs create, start and resume, which starts the first load; waitFor lets the
		// background reply fill mList.
		MiaoshaActivity a = Robolectric.buildActivity(MiaoshaActivity.class).setup().get();
		Harness.waitFor(() -> a.mList.size() == 6);
		TextView countdown = a.findViewById(R.id.miaosha_countdown_time);
		List<String> shown = new ArrayList<>();
		countdown.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});
		// A fresh reply is fetched directly on the test thread. Its countdown is cut to 2 s and it
		// is fed back as a refresh would be.
		MiaoshaResponse again = (MiaoshaResponse) a.getResponse(34);
		again.countdown_time = 2;
		a.onReceiveData(again);
		// The size is still 6, not 12, so a second response replaces the list rather than
		// appending to it.
		assertEquals(6, a.mList.size());
		Harness.waitFor(() -> shown.contains("00:00:00"));
		// The test waits another 2.5 s, longer than one more tick, so any text after 00:00:00
		// would have been recorded.
		long settled = System.currentTimeMillis() + 2500;
		Harness.waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(Arrays.asList("00:00:01", "00:00:00"), shown);
	}

	/** ChaofanActivity stops paging after an empty page; to-top keeps the page count. */
	@Test
	public void chaofanPagingStopsAfterEmptyPage() {
		ChaofanActivity a = Robolectric.buildActivity(ChaofanActivity.class).setup().get();
		// The first page holds 5 goods.
		Harness.waitFor(() -> a.mList.size() == 5);
		ListView l = a.findViewById(R.id.chaofan_product_list);
		// Binding row 5, one past the loaded goods, asks for the next page. The server answers
		// page 2 empty, so the no-more-data toast follows.
		l.getAdapter().getView(5, null, l);
		Harness.waitFor(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
		// A second bind after the empty page must not ask again, so page stays at 2.
		l.getAdapter().getView(5, null, l);
		a.findViewById(R.id.nine_to_top).performClick();
		// page counts the requests made: 1 for the first page, 2 for the empty one. To-top leaves
		// it alone.
		assertEquals(2, a.page);
	}

	/** The price tab sorts up, then down; another tab resets it to up. To-top keeps the page count. */
	@Test
	public void priceSortToggles() {
		NineteenActivity a = Robolectric.buildActivity(NineteenActivity.class).setup().get();
		Harness.waitFor(() -> a.mList.size() == 8);
		// The lambda reads now_price afresh on each call, so each waitFor sees the list as it is
		// at that moment.
		Supplier<List<Float>> prices = () -> a.mList.stream().map(g -> Float.valueOf(g.now_price)).collect(Collectors.toList());
		// none keeps the server's order, and up and down are sorted copies made before any click.
		List<Float> none = prices.get(), up = new ArrayList<>(none), down = new ArrayList<>(none);
		Collections.sort(up);
		down.sort(Collections.reverseOrder());
		View price = a.findViewById(R.id.nine_title_lin);
		price.performClick();
		Harness.waitFor(() -> prices.get().equals(up));
		// Tapping another tab brings back server order, and the next price tap sorts up again, not
		// down.
		a.findViewById(R.id.nine_title1).performClick();
		Harness.waitFor(() -> prices.get().equals(none));
		price.performClick();
		Harness.waitFor(() -> prices.get().equals(up));
		price.performClick();
		Harness.waitFor(() -> prices.get().equals(down));
		// Each of endTopEnd's two passes adds one load, taking page from 1 to 3.
		endTopEnd(a);
		assertEquals(3, a.page);
	}

	@Test
	public void worthBuyToTopKeepsPaging() {
		// WorthBuyActivity uses the same nine_to_top and nine_grid ids, so endTopEnd drives it
		// unchanged.
		WorthBuyActivity a = Robolectric.buildActivity(WorthBuyActivity.class).setup().get();
		Harness.waitFor(() -> a.mList.size() == 6);
		endTopEnd(a);
		assertEquals(3, a.page);
	}

	/** Taps to-top and reaches the end, twice (page 2 is empty), each time until the page asked arrives. */
	static void endTopEnd(Activity a) {
		// Each pass taps to-top, scrolls to the end, and then waits until the private is_load
		// flag, read by reflection, is true before the next pass starts.
		for (int i = 0; i < 2; i++) {
			a.findViewById(R.id.nine_to_top).performClick();
			Harness.scrollToEnd(a.findViewById(R.id.nine_grid));
			Harness.waitFor(() -> ReflectionHelpers.getField(a, "is_load"));
		}
	}
}
