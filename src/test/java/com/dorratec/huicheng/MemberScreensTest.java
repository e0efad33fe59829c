/*
 * Exercises check-in, invites, the more screen, scan results, my center and browse trace against
 * the BackendServer that Harness starts. Most tests register a new user first, so server-side
 * state such as check-ins, invites and trace starts empty for that user. Screens are built with
 * open. next asserts which screen a tap started and returns its intent, and loads are awaited by
 * polling view text or backend state with Harness.waitFor.
 */
package com.dorratec.huicheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.huicheng.activity.*;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.json.JsonFactory;
import com.dorratec.huicheng.json.Request.RegisterRequest;
import com.dorratec.huicheng.json.Request.SurePunchCardRequest;
import com.dorratec.huicheng.ui.dialog.NoticeDialog;
import com.dorratec.huicheng.util.UserInfoUtil;
import com.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** Check-in, invite, more, scan, my center, browse trace. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

	@Before
	public void setUp() {
		Harness.server();
	}

	@Test
	public void checkInEarnsPointsAndOpensEntries() {
		Harness.loginNewUser();
		PunchCardActivity a = open(PunchCardActivity.class, null);
		// Until the first load lands, the info text is whatever the layout holds.
		Harness.waitFor(() -> text(a, R.id.punch_card_info).equals("今日还有一次打卡机会"));
		a.findViewById(R.id.punch_card_next).performClick();
		// One check-in earns 5, and the button switches to its done text.
		Harness.waitFor(() -> text(a, R.id.punch_card_info).equals("今日已领取5个集分宝"));
		assertEquals("已打卡", text(a, R.id.punch_card_next));
		a.findViewById(R.id.invite_rukou).performClick();
		next(a, InviteActivity.class);
		a.findViewById(R.id.taojinbi_rukou).performClick();
		// The coin entry opens WebActivity with a fixed URL in taoUrl.
		assertEquals("http://www.coin-center.example/", next(a, WebActivity.class).getStringExtra("taoUrl"));
	}

	@Test
	public void secondCheckInSameDayIsRefused() {
		Harness.loginNewUser();
		// The check-in is sent directly before the screen opens, so the screen first loads already
		// in the done state.
		factory().getData(AppConst.URL_SURE_PUNCH_CARD, new SurePunchCardRequest(), 10);
		PunchCardActivity a = open(PunchCardActivity.class, null);
		Harness.waitFor(() -> text(a, R.id.punch_card_info).equals("今日已领取5个集分宝"));
		assertEquals("已打卡", text(a, R.id.punch_card_next));
		a.findViewById(R.id.punch_card_next).performClick();
		// The refusal toast is there straight after the click, with no wait for a reply.
		assertEquals("亲，您已经打过卡了哟！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void inviteSharesAndListsInvitedUsers() {
		Harness.loginNewUser();
		// The friend registers with the new user's id as referral, which makes the invite count 1.
		String friend = register(UserInfoUtil.getId());
		InviteActivity a = open(InviteActivity.class, null);
		Harness.waitFor(() -> text(a, R.id.invite_count).equals("1"));
		assertTrue(text(a, R.id.rewardRule).contains("2元现金奖励"));
		a.findViewById(R.id.invite_bg_next).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		// The first child of share_box is the first share target; its label is checked before
		// tapping it.
		TextView wechat = (TextView) ((ViewGroup) share.findViewById(R.id.share_box)).getChildAt(0);
		assertEquals("微信好友", wechat.getText().toString());
		wechat.performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.invite_history).performClick();
		MyInviteActivity h = open(MyInviteActivity.class, next(a, MyInviteActivity.class));
		ListView list = h.findViewById(R.id.my_invite_list);
		Harness.waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// Each row's toString starts with the friend's name followed by two spaces.
		assertTrue(list.getAdapter().getItem(0).toString().startsWith(friend + "  "));
	}

	@Test
	public void emptyInviteHistorySaysSo() {
		Harness.loginNewUser();
		MyInviteActivity h = open(MyInviteActivity.class, null);
		ListView list = h.findViewById(R.id.my_invite_list);
		// The adapter is set even when the history is empty, so its presence marks the load as
		// done.
		Harness.waitFor(() -> list.getAdapter() != null);
		assertEquals(View.VISIBLE, h.findViewById(R.id.my_invite_empty).getVisibility());
		assertEquals("还没有邀请记录", text(h, R.id.my_invite_empty));
	}

	@Test
	public void moreScreen() throws Exception {
		Harness.loginNewUser();
		MoreActivity a = open(MoreActivity.class, null);
		a.findViewById(R.id.more_about).performClick();
		AboutUsActivity about = open(AboutUsActivity.class, next(a, AboutUsActivity.class));
		// The about text comes from the server, so waiting on its ending shows the whole text has
		// arrived.
		Harness.waitFor(() -> text(about, R.id.about_content).endsWith("客服邮箱：service@app-backend.example"));
		assertTrue(text(about, R.id.about_content).startsWith("本应用是一款购物返利工具"));
		assertEquals("版本：1.0", text(about, R.id.about_version));
		a.findViewById(R.id.more_feedback).performClick();
		ProblemActivity faq = open(ProblemActivity.class, next(a, ProblemActivity.class));
		assertEquals(8, ((ListView) faq.findViewById(R.id.problem_list)).getAdapter().getCount());

		// A file placed in the cache dir must be gone after the clean tap.
		File junk = new File(a.getCacheDir(), "junk.tmp");
		assertTrue(junk.createNewFile());
		a.findViewById(R.id.more_clean).performClick();
		assertEquals("缓存清理成功", dialogMsg());
		assertFalse(junk.exists());

		// The music flag alternates between 2 and 1, so two taps end back at 1.
		a.findViewById(R.id.music_btn).performClick();
		assertEquals(2, UserInfoUtil.getMusicFlag());
		a.findViewById(R.id.music_btn).performClick();
		assertEquals(1, UserInfoUtil.getMusicFlag());

		// Two taps end at on: flag 1 and the notify_on tag locally, with the server then recording
		// 1 for this user.
		a.findViewById(R.id.notify_btn).performClick();
		a.findViewById(R.id.notify_btn).performClick();
		Harness.waitFor(() -> tags(a).contains("notify_on"));
		assertEquals(1, UserInfoUtil.getNotifyFlag());
		Harness.waitFor(() -> Integer.valueOf(1).equals(Harness.server().notifyOf(UserInfoUtil.getId())));
		// A third tap turns it off: the tag goes, the flag becomes 2 and the server records 0.
		a.findViewById(R.id.notify_btn).performClick();
		Harness.waitFor(() -> !tags(a).contains("notify_on"));
		assertEquals(2, UserInfoUtil.getNotifyFlag());
		Harness.waitFor(() -> Integer.valueOf(0).equals(Harness.server().notifyOf(UserInfoUtil.getId())));
	}

	@Test
	public void updateCheckStopsAtExpiry() {
		MoreActivity a = open(MoreActivity.class, null);
		a.findViewById(R.id.more_update).performClick();
		Harness.waitFor(() -> dialogMsg().startsWith("版本已到期"));
		// an update check (3) would be queued before this marker and replace the dialog
		AtomicBoolean drained = new AtomicBoolean();
		// The marker runs only after every task queued before it; idling afterwards lets any
		// dialog those tasks posted appear.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> drained.set(true));
		Harness.waitFor(drained::get);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialogMsg().startsWith("版本已到期"));
		// OK on the expiry dialog opens the renew download URL with ACTION_VIEW.
		ShadowDialog.getLatestDialog().findViewById(R.id.notice_ok).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.app-backend.example/download/renew.apk", view.getDataString());
	}

	@Test
	public void scanUrlLoadsAndConvertsItemLinks() {
		Harness.loginNewUser();
		String url = "http://www.shop.example/list.html";
		// A URL result shows the web view and loads the URL exactly as scanned.
		ScanResultActivity r = scan(url);
		WebView web = r.findViewById(R.id.web_news);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// A link carrying key 520002 is turned into the backend item page for that id, loaded
		// after a background call.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/d?key=520002&f=1");
		Harness.waitFor(() -> shadowOf(web).getLastLoadedUrl().endsWith("/item.php?id=520002"));
	}

	@Test
	public void scanPlainTextIsShown() {
		// A plain-text result hides the web view and shows the text.
		ScanResultActivity r = scan("hello 123");
		assertEquals(View.GONE, r.findViewById(R.id.web_news).getVisibility());
		assertEquals("hello 123", text(r, R.id.txtUrl));
	}

	@Test
	public void myCenterShowsAccountAndEntries() {
		Harness.loginNewUser();
		register(UserInfoUtil.getId());
		// One invite and one check-in give the balance 2.00 and points 5.00 asserted below.
		factory().getData(AppConst.URL_SURE_PUNCH_CARD, new SurePunchCardRequest(), 10);
		MyCenterActivity a = open(MyCenterActivity.class, null);
		Harness.waitFor(() -> text(a, R.id.center_username).equals(UserInfoUtil.getUsername()));
		assertEquals("余额：2.00元", text(a, R.id.center_money));
		assertEquals("集分宝：5.00", text(a, R.id.center_jifenbao));
		assertEquals(View.GONE, a.findViewById(R.id.center_login).getVisibility());
		a.findViewById(R.id.center_punch).performClick();
		next(a, PunchCardActivity.class);
		a.findViewById(R.id.center_invite).performClick();
		next(a, InviteActivity.class);
		a.findViewById(R.id.center_more).performClick();
		next(a, MoreActivity.class);
	}

	@Test
	public void myCenterLoggedOutAsksLogin() {
		MyCenterActivity a = open(MyCenterActivity.class, null);
		// Logged out, opening my center starts LoginActivity at once.
		next(a, LoginActivity.class);
		assertEquals(View.VISIBLE, a.findViewById(R.id.center_login).getVisibility());
		a.findViewById(R.id.center_punch).performClick();
		next(a, LoginActivity.class);
	}

	@Test
	public void browseTraceListsOpenedItemsNewestFirst() {
		Harness.loginNewUser();
		// Opening items writes the trace, so 520004, opened last, must come first.
		openItem("520003");
		openItem("520004");
		BrowseTraceActivity t = open(BrowseTraceActivity.class, null);
		Harness.waitFor(() -> t.mList.size() == 2);
		assertEquals("520004", t.mList.get(0).num_iid);
		assertEquals("520003", t.mList.get(1).num_iid);
	}

	private static void openItem(String numIid) {
		WebActivity w = open(WebActivity.class, new Intent().putExtra("numIid", numIid));
		WebView web = w.findViewById(R.id.web_view);
		// valueOf turns a null URL, before the first load, into a string, so endsWith cannot
		// throw.
		Harness.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("id=" + numIid));
	}

	private static ScanResultActivity scan(String content) {
		CaptureActivity c = open(CaptureActivity.class, null);
		// The content view holds an EditText at child 0 and a button at child 1; typing and then
		// tapping delivers the result as a scan would.
		ViewGroup box = (ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) box.getChildAt(0)).setText(content);
		box.getChildAt(1).performClick();
		return open(ScanResultActivity.class, next(c, ScanResultActivity.class));
	}

	/** Registers a friend with the given referral, as the invite link does; returns the friend's name. */
	private static String register(int referral) {
		// nanoTime modulo 10^9 keeps the name to at most 10 characters.
		String name = "f" + System.nanoTime() % 1000000000L;
		factory().getData(AppConst.URL_REGISTER,
				new RegisterRequest(name + "@example.com", name, "secret1", String.valueOf(referral)), 44);
		return name;
	}

	private static JsonFactory factory() {
		return JsonFactory.getNewFactory(MyApplication.instance);
	}

	private static Set<String> tags(Activity a) {
		// Set.of() is the default, so a missing key reads as an empty set.
		return a.getSharedPreferences("umeng_tags", Context.MODE_PRIVATE).getStringSet("tags", Set.of());
	}

	private static String dialogMsg() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns an empty string unless the latest dialog is a NoticeDialog, so startsWith checks
		// keep failing while waiting.
		return !(d instanceof NoticeDialog) ? "" : ((TextView) d.findViewById(R.id.notice_msg)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * A null intent builds the screen with its default launch intent.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}
}
