/*
 * Drives the main tabs, the home feed and its offline cache, the expiry dialog, the five topic
 * screens and flash-sale reminders through Robolectric, against the BackendServer that Harness
 * starts. Helpers build a home screen whose first page has loaded, bind rows of its ListView
 * directly through the adapter, and read the next started activity from the shadow. Reading a
 * started activity consumes it, so each read sees only later starts. Taps that need login are
 * tried twice: once logged out, expecting LoginActivity, then again after Harness.loginDemo.
 */
package com.dorratec.huicheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioPlaybackConfiguration;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorratec.huicheng.activity.BrowseTraceActivity;
import com.dorratec.huicheng.activity.CategoryActivity;
import com.dorratec.huicheng.activity.ChaofanActivity;
import com.dorratec.huicheng.activity.HomeActivity;
import com.dorratec.huicheng.activity.LoginActivity;
import com.dorratec.huicheng.activity.MainTabActivity;
import com.dorratec.huicheng.activity.MiaoshaActivity;
import com.dorratec.huicheng.activity.MyCenterActivity;
import com.dorratec.huicheng.activity.NineteenActivity;
import com.dorratec.huicheng.activity.RemaiActivity;
import com.dorratec.huicheng.activity.WebActivity;
import com.dorratec.huicheng.activity.WorthBuyActivity;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.json.response.HomeResponse;
import com.dorratec.huicheng.ui.dialog.NoticeDialog;
import com.dorratec.huicheng.util.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The tabs, the home feed and its cache, the expiry check, the topic lists, flash-sale reminders. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	/** The five topic tiles, in the order of the topics they show. */
	static final int[] TILES = {R.id.home_left_topic, R.id.home_middle_up_topic, R.id.home_right_up_topic,
			R.id.home_middle_down_topic, R.id.home_right_down_topic};

	/**
	 * Calling this in every test keeps huicheng.server set even when this class runs first.
	 */
	@Before
	public void setUp() {
		Harness.server();
	}

	/** A home screen whose first page of goods is in. */
	static ActivityController<HomeActivity> home() {
		// setup alone does not wait for the load. More than one adapter row means at least one
		// goods row has arrived beside the header.
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		Harness.waitFor(() -> list(c.get()).getAdapter().getCount() > 1);
		return c;
	}

	/**
	 * The list is looked up afresh on each call, so the helpers work on any home instance,
	 * including a rebuilt one.
	 */
	static ListView list(Activity a) {
		return a.findViewById(R.id.fragment_conter_list);
	}

	/** Binds row r of the home list (0 is the header). */
	static View row(Activity a, int r) {
		// A null convertView makes the adapter inflate a new row on each call, so clicks act on
		// that bound copy.
		return list(a).getAdapter().getView(r, null, list(a));
	}

	static String started(Activity a) {
		// getNextStartedActivity removes the intent it returns; null means nothing was started
		// since the last read.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Five tabs; the trace tab asks for login first; a second back within 1.5 s exits. */
	@Test
	public void mainTabsAndDoubleBackExit() {
		// The trace tab is tapped first while logged out; tab tags and contents are read through
		// the TabHost shadows.
		MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHost tabs = a.getTabHost();
		a.findViewById(R.id.main_tab_trace).performClick();
		assertEquals(LoginActivity.class.getName(), started(a));
		assertEquals("home", tabs.getCurrentTabTag());
		Harness.loginDemo();
		int[] buttons = {R.id.main_tab_trace, R.id.main_tab_catagory, R.id.main_tab_convert, R.id.main_tab_user,
				R.id.main_tab_home};
		List<Class<?>> screens = Arrays.asList(BrowseTraceActivity.class, CategoryActivity.class, WebActivity.class,
				MyCenterActivity.class, HomeActivity.class);
		// Buttons and screens are paired by index, and the loop ends on home so later steps act on
		// the home tab.
		for (int i = 0; i < 5; i++) {
			a.findViewById(buttons[i]).performClick();
			assertEquals(screens.get(i).getName(),
					shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		}
		// The first back is a full down-and-up pair and only shows the toast. The second is a bare
		// down event, so exit is decided on ACTION_DOWN.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(back);
		a.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(back);
		assertTrue(a.isFinishing());
	}

	/** Banner, tiles, goods in rows of two; a tap needs login, opens the item or says the sale is over; paging. */
	@Test
	public void homeFeedOpensGoodsAndPages() {
		HomeActivity a = home().get();
		ListView l = list(a);
		// One header plus rows of two goods, so 5 goods rows mean 9 or 10 goods on the first page.
		assertEquals(1 + 5, l.getAdapter().getCount());
		View header = row(a, 0);
		((ViewGroup) header.findViewById(R.id.slideshowView)).getChildAt(0).performClick();
		Intent banner = shadowOf(a).getNextStartedActivity();
		assertEquals("http://www.app-backend.example/topic/miaosha.html", banner.getStringExtra("taoUrl"));
		for (int id : TILES) {
			assertTrue(header.findViewById(id).hasOnClickListeners());
		}
		// Row 1's left cell holds the first goods item of the feed.
		View good = row(a, 1).findViewById(R.id.home_item_left);
		assertEquals("夏季碎花雪纺连衣裙", text(good, R.id.nine_product_title));
		good.performClick();
		assertEquals(LoginActivity.class.getName(), started(a));
		Harness.loginDemo();
		good.performClick();
		Intent item = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("520001", item.getStringExtra("numIid"));
		// Each scroll to the end loads one more page. Totals of 20, 30 and 33 goods give 1 +
		// (n+1)/2 rows, which is 11, 16 and 18; for example, 33 goods need 17 rows of two, the
		// last one half full.
		for (int n : new int[] {20, 30, 33}) {
			Harness.scrollToEnd(l);
			Harness.waitFor(() -> l.getAdapter().getCount() == 1 + (n + 1) / 2);
		}
		// Row 16 holds goods 31 and 32 counted from 1. Its right cell is one whose sale has ended,
		// so the tap shows a toast and starts nothing.
		row(a, 16).findViewById(R.id.home_item_right).performClick();
		assertEquals("该商品抢购已结束", ShadowToast.getTextOfLatestToast());
		assertNull(started(a));
		a.onReceiveData(new HomeResponse()); // a later page with no list
		// The count is unchanged from the 33-goods total, so a reply without a list appends
		// nothing and clears nothing.
		assertEquals(1 + 17, l.getAdapter().getCount());
	}

	/** The feed saved when home closed comes back with no network. */
	@Test
	public void homeOfflineShowsSavedFeed() {
		// Destroying the first home is the step that saves its feed. The network is then removed,
		// so the second home can only fill from that save.
		home().pause().stop().destroy();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app reads as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity b = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// It shows the same 1 + 5 rows and the same first title as the online first page.
		Harness.waitFor(() -> list(b).getAdapter().getCount() == 1 + 5);
		assertEquals("夏季碎花雪纺连衣裙", text(row(b, 1), R.id.nine_product_title));
	}

	/** The licence check answers expired, so its dialog shows and the update check (3) is never asked. */
	@Test
	public void expiryDialogStopsBeforeUpdateCheck() {
		Robolectric.buildActivity(HomeActivity.class).setup();
		Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
		// An update check queued behind the expiry check would have run once this marker has.
		AtomicBoolean flushed = new AtomicBoolean();
		// SERIAL_EXECUTOR runs tasks one at a time in order, so when this marker runs, every task
		// queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> flushed.set(true));
		Harness.waitFor(flushed::get);
		Dialog d = ShadowDialog.getLatestDialog();
		// getLatestDialog is read again here, so any dialog posted by a later check would have
		// replaced it.
		assertTrue(d.isShowing());
		assertTrue(text(d.getWindow().getDecorView(), R.id.notice_msg).startsWith("版本已到期"));
	}

	/** Each home tile opens its screen by dis_type, and that screen shows its goods. */
	@Test
	public void topicTilesOpenTheirLists() throws Exception {
		HomeActivity a = home().get();
		View header = row(a, 0);
		List<Class<? extends Activity>> screens = Arrays.asList(MiaoshaActivity.class, RemaiActivity.class,
				WorthBuyActivity.class, NineteenActivity.class, ChaofanActivity.class);
		// The goods each topic screen should show, in TILES order.
		int[] goods = {6, 8, 6, 8, 5};
		for (int i = 0; i < 5; i++) {
			header.findViewById(TILES[i]).performClick();
			Intent intent = shadowOf(a).getNextStartedActivity();
			assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
			// Each topic screen is built from the very intent the tile started, so the tile's
			// extras reach it.
			Activity t = Robolectric.buildActivity(screens.get(i), intent).setup().get();
			// mList is read by public-field reflection because the five screen classes share no
			// common type here.
			List<?> shown = (List<?>) t.getClass().getField("mList").get(t);
			int n = goods[i];
			Harness.waitFor(() -> shown.size() == n);
		}
		// a refresh with three topics: the last two tiles open nothing
		HomeResponse three = (HomeResponse) a.getResponse(31);
		// A fresh home reply is fetched on the test thread. Clearing topics at indexes 3 and 4
		// leaves three, so the fifth tile has no topic to open.
		three.topic.subList(3, 5).clear();
		a.onReceiveData(three);
		header.findViewById(TILES[4]).performClick();
		assertNull(started(a));
		ActivityController<RemaiActivity> remai = Robolectric.buildActivity(RemaiActivity.class).setup();
		// Stopping RemaiActivity must release its SoundPool; the pool's private mState is read to
		// check this.
		SoundPool pool = ReflectionHelpers.getField(remai.get(), "soundPool");
		remai.pause().stop();
		assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED, (int) ReflectionHelpers.getField(pool, "mState"));
	}

	/** A tap sets and clears a reminder; the alarm it set makes NotifyReceiver post a notification. */
	@Test
	public void miaoshaReminderSetsAlarmThatNotifies() throws Exception {
		MiaoshaActivity a = Robolectric.buildActivity(MiaoshaActivity.class).setup().get();
		Harness.waitFor(() -> a.mList.size() == 6);
		GridView grid = a.findViewById(R.id.nine_grid);
		// Item 0 is bound once and that view goes to every click, so the button-text checks read
		// the same view.
		View item = grid.getAdapter().getView(0, null, grid);
		grid.performItemClick(item, 0, 0); // logged out: login only
		assertEquals(LoginActivity.class.getName(), started(a));
		assertEquals("开抢提醒", text(item, R.id.miaosha_product_button));
		Harness.loginDemo();
		grid.performItemClick(item, 0, 0);
		assertEquals("取消提醒", text(item, R.id.miaosha_product_button));
		// The reminder is stored by num_iid in the remind_list preference array.
		assertEquals(Arrays.asList("520041"), UserInfoUtil.getSharedPreferenceArray("remind_list"));
		ShadowAlarmManager am = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		// peekNextScheduledAlarm does not remove the alarm. Its PendingIntent is kept and fired by
		// hand further down.
		ScheduledAlarm alarm = am.peekNextScheduledAlarm();
		assertEquals(AppConst.NOTIFY_ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());
		grid.performItemClick(item, 0, 0);
		assertEquals("开抢提醒", text(item, R.id.miaosha_product_button));
		assertTrue(UserInfoUtil.getSharedPreferenceArray("remind_list").isEmpty());
		a.mList.get(1).begin_date = "next session"; // a second product of another session keeps its own alarm
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals(2, am.getScheduledAlarms().size());
		// The first alarm's PendingIntent is sent by hand, and idling the main looper delivers the
		// broadcast to NotifyReceiver.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// Tapping the posted notification opens MainTabActivity.
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
