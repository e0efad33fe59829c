/*
 * Robolectric tests for the category, search, mall and item screens. Each test builds an activity,
 * performs clicks or text entry, and then checks what an adapter lists, which activity is started
 * next, which toast appears, or which URL a WebView loaded. Harness.server is called before each
 * test. Checks on data that loads asynchronously are passed to Harness.waitFor as lambdas instead
 * of being asserted at once. The shown helper flattens an adapter's items into one comma-ended
 * string, which is why every list expectation ends in a comma.
 */
package com.dorratec.huicheng;

import static com.dorratec.huicheng.LoginRegisterTest.next;
import static com.dorratec.huicheng.LoginRegisterTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorratec.huicheng.activity.CategoryActivity;
import com.dorratec.huicheng.activity.CategoryDetailActivity;
import com.dorratec.huicheng.activity.LoginActivity;
import com.dorratec.huicheng.activity.MallActivity;
import com.dorratec.huicheng.activity.SearchActivity;
import com.dorratec.huicheng.activity.WebActivity;
import com.dorratec.huicheng.json.model.CategoryModel;
import com.dorratec.huicheng.json.model.HomeModel;
import com.dorratec.huicheng.json.model.MallModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Categories, search, malls and the item page. */
@RunWith(RobolectricTestRunner.class)
public class BrowseGoodsTest {

	@Before
	public void setUp() {
		// Called in @Before, so it runs ahead of every test method.
		Harness.server();
	}

	/** Names (or titles) of what an adapter view shows, joined. */
	static String shown(AdapterView<?> v) {
		StringBuilder s = new StringBuilder();
		// A view without an adapter gives "", since the loop tests the adapter first.
		for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++) {
			Object o = v.getAdapter().getItem(i);
			// Items that are neither CategoryModel nor MallModel are cast to HomeModel, so any
			// other item type throws. Two categories A and B give "A,B,".
			s.append(o instanceof CategoryModel ? ((CategoryModel) o).name
					: o instanceof MallModel ? ((MallModel) o).mall_name : ((HomeModel) o).title).append(',');
		}
		return s.toString();
	}

	static void tap(Activity a, int id, int position) {
		((AdapterView<?>) a.findViewById(id)).performItemClick(null, position, position);
	}

	@Test
	public void categories() {
		// setup() takes the activity through create, start and resume, so its requests go out
		// here.
		Activity a = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		AdapterView<?> big = a.findViewById(R.id.lvBigCategory), small = a.findViewById(R.id.gvSmallCategory);
		// Both the big and the small list must match in one check: six big categories and the
		// first one's three subcategories.
		Harness.waitFor(() -> shown(big).equals("女装,男装,鞋包,美食,数码,家居,") && shown(small).equals("连衣裙,半身裙,T恤,"));
		// Position 4 is the fifth entry, 数码, whose two subcategories are expected next.
		tap(a, R.id.lvBigCategory, 4);
		Harness.waitFor(() -> shown(small).equals("耳机,充电宝,"));
		// Position 1 is 充电宝; that name becomes the detail page's title.
		tap(a, R.id.gvSmallCategory, 1);
		Activity detail = next(a, CategoryDetailActivity.class);
		assertEquals("充电宝", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
		AdapterView<?> goods = detail.findViewById(R.id.nine_grid);
		Harness.waitFor(() -> shown(goods).equals("10000毫安超薄充电宝,快充移动电源 20000毫安,迷你充电宝 5000毫安,"));
	}

	/** Paging (51): reaching the end asks for the next page; an empty one asks for no more until the end is reached again; to-top keeps the count. */
	@Test
	public void categoryPagingStops() {
		// The detail screen is built directly, given only a title extra.
		Intent i = new Intent().putExtra("title", "耳机");
		CategoryDetailActivity a = Robolectric.buildActivity(CategoryDetailActivity.class, i).setup().get();
		GridView goods = a.findViewById(R.id.nine_grid);
		// The first page for 耳机 holds four goods.
		Harness.waitFor(() -> goods.getCount() == 4);
		Harness.scrollToEnd(goods);
		// Reaching the end loads an empty page, which shows this toast.
		waitToast("没有数据了");
		Harness.waitFor(() -> true);
		// The page field is read straight from the activity, so it has to stay visible to this
		// test.
		assertEquals(2, a.page);
		// to_top followed by another scroll to the end asks again, taking the page to 3.
		a.findViewById(R.id.nine_to_top).performClick();
		Harness.scrollToEnd(goods);
		assertEquals(3, a.page);
	}

	@Test
	public void search() {
		// Logged in first, because searchRules shows that a logged-out search opens LoginActivity.
		Harness.loginDemo();
		Activity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) a.findViewById(R.id.search_title_info)).setText("连衣裙");
		a.findViewById(R.id.bt_fanlib_search).performClick();
		// The wait holds until some activity has been started from the search screen.
		Harness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Activity list = next(a, CategoryDetailActivity.class);
		// The keyword is passed on as the title extra.
		assertEquals("连衣裙", list.getIntent().getStringExtra("title"));
		AdapterView<?> goods = list.findViewById(R.id.nine_grid);
		Harness.waitFor(() -> shown(goods).equals("夏季碎花雪纺连衣裙,真丝印花连衣裙,"));
	}

	static String search(Activity a, String text) {
		// Reset first so that the text returned belongs to this search, or is null if it showed no
		// toast.
		ShadowToast.reset();
		((EditText) a.findViewById(R.id.search_title_info)).setText(text);
		a.findViewById(R.id.bt_fanlib_search).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logged out asks for login; empty and http:// input refused; no match opens search_url as taoUrl, titled with the keyword. */
	@Test
	public void searchRules() {
		Activity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Logged out, a search leads to LoginActivity instead of running.
		search(a, "耳机");
		next(a, LoginActivity.class);
		Harness.loginDemo();
		assertEquals("请输入宝贝标题或关键字", search(a, ""));
		assertEquals("请输入宝贝标题或关键字", search(a, "http://shop.example/1"));
		// A keyword with no match opens a web page instead of a goods list.
		search(a, "火星土特产");
		Harness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		String url = shadowOf(a).peekNextStartedActivity().getStringExtra("taoUrl");
		assertTrue(url, url.contains("/search.php?q="));
		Activity web = next(a, WebActivity.class);
		// The WebView must load exactly the taoUrl passed in the intent, with the keyword as
		// title.
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertEquals("火星土特产", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void malls() {
		Harness.loginDemo();
		Activity a = Robolectric.buildActivity(MallActivity.class).setup().get();
		AdapterView<?> grid = a.findViewById(R.id.mall_grid);
		// The first tab shows all six malls.
		Harness.waitFor(() -> grid.getAdapter().getCount() == 6);
		// The third tab narrows the grid to one mall.
		a.findViewById(R.id.mall_title3).performClick();
		Harness.waitFor(() -> shown(grid).equals("数码之家,"));
		tap(a, R.id.mall_grid, 0);
		Activity web = next(a, WebActivity.class);
		// Tapping that mall loads its address unchanged in the WebView.
		assertEquals("http://www.digital-home.example/",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	/** Tab cid 10, back to all (cid 0); logged out a tap asks for login. */
	@Test
	public void mallRules() {
		// No login call here, so the tap at the end meets the logged-out rule.
		Activity a = Robolectric.buildActivity(MallActivity.class).setup().get();
		AdapterView<?> grid = a.findViewById(R.id.mall_grid);
		// The second tab shows one mall; the first tab then restores all six.
		a.findViewById(R.id.mall_title2).performClick();
		Harness.waitFor(() -> shown(grid).equals("潮流服饰,"));
		a.findViewById(R.id.mall_title1).performClick();
		Harness.waitFor(() -> grid.getAdapter().getCount() == 6);
		tap(a, R.id.mall_grid, 0);
		// A logged-out tap on a mall opens LoginActivity.
		next(a, LoginActivity.class);
	}

	/** A good tapped in a list is converted (26) and its buy link loaded; an unknown one shows msg. */
	@Test
	public void itemPage() {
		// numIid "1" stands for a good the server does not know, so the page shows the server's
		// msg as a toast.
		Harness.loginNewUser();
		Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("numIid", "1")).setup();
		waitToast("该商品不存在或已下架");
		Intent i = new Intent().putExtra("title", "茶叶");
		Activity list = Robolectric.buildActivity(CategoryDetailActivity.class, i).setup().get();
		AdapterView<?> goods = list.findViewById(R.id.nine_grid);
		Harness.waitFor(() -> goods.getCount() > 0);
		// Tapping the first good in a list opens WebActivity for it.
		tap(list, R.id.nine_grid, 0);
		Activity web = next(list, WebActivity.class);
		// The id comes from the adapter's first item, so the test does not depend on fixed ids.
		String id = ((HomeModel) goods.getItemAtPosition(0)).num_iid;
		// The expected URL is built from the huicheng.server property, the same value NetWork puts
		// in place of the request host.
		Harness.waitFor(() -> (System.getProperty("huicheng.server") + "/item.php?id=" + id)
				.equals(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl()));
	}
}
