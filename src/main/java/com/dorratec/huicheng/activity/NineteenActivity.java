/*
 * Shows a paged grid of product items from the server under three sort tabs. The third tab flips
 * between two sort orders on each click, and a sliding cursor image marks the chosen tab.
 * accessServer hands this activity to a LoadDataTask as its AccessServerInterface. getResponse
 * builds the request from the shared fields order_type, network and page, and the result comes
 * back through onReceiveData or overTime. Pull-down reloads page 1. The adapter's back callback
 * loads the next page when the grid nears its end, and is_load keeps a second page request from
 * starting while one is pending. initviews must run before the first request, because it creates
 * mList and the adapter.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.adapter.NineAdapter;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.HomeRequest;
import com.dorratec.huicheng.json.model.HomeModel;
import com.dorratec.huicheng.json.response.HomeResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.ui.view.PullToRefreshView;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NineteenActivity extends BaseActivity implements View.OnClickListener,
		AccessServerInterface, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/** 初始化头部组件 **/
	private TextView titleTab1, titleTab2, titleTab3;
	/**
	 * Underline image under the tabs; InitImageView places it and setSlidingTab animates it.
	 */
	private ImageView cursor;
	private ImageView sign,top;
	// 滑动图片的宽度
	private int bmpW;
	// 当前选中的tab
	private int currIndex = 0;
	// 滑动图片的左侧偏移量
	private int offset = 0;
	/**
	 * X positions of the cursor under the second and third tab; the first tab uses offset.
	 */
	private int tabPos1, tabPos2;
	/**
	 * Tab just chosen (0 to 2); currIndex is the tab the cursor currently sits under.
	 */
	private int index;
	/**
	 * Flipped by setColorAndSign each time the third tab is styled, so it holds the direction the
	 * next click on that tab will use.
	 */
	public boolean is_down;

	// 控制下拉上拉的布局
	private PullToRefreshView pullToRefresh;
	// 显示商品的view
	private GridView mGridView;
	private NineAdapter adapter;
	// 缓存所有home的数据
	public List<HomeModel> mList;
	/**
	 * Gate for next-page requests: cleared when one is sent, set again by a HomeResponse or by
	 * overTime stepping the page back.
	 */
	private boolean is_load;
	public int network;
	/**
	 * Set by the tabs to 0, 1, 2 or 3 and sent as is in each request.
	 */
	public int order_type;// 2 上升 3 下降
	public int category;// 类目
	public int big_category;// 大类目
	/**
	 * 1-based page sent to the server; tab clicks and pull-down reset it to 1, and the adapter's
	 * back callback raises it.
	 */
	public int page = 1;

	// 刷新音效
	private SoundPool soundPool;
	/**
	 * Sound id returned by SoundPool.load in onStart; it is played only when the music flag is 1.
	 */
	private int music;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nineteen);
		// With no extras or no "title" key, the title is an empty string.
		String title = InitData();
		setTitleAndBackListener(title, this);
		initviews();
		showPd();
		// The dialog from showPd is closed in onReceiveData or overTime.
		accessServer(1);
	}

	/** 数据的初始化 **/
	private String InitData() {
		Bundle mBundle = getIntent().getExtras();
		String title = "";
		if (null != mBundle && mBundle.containsKey("title")) {
			title = mBundle.getString("title");
		}
		return title;
	}

	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.nine_tab);
		// The bitmap is decoded only to read its width.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_tab_bg).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centers the cursor inside one third of the screen; for example, a screen 1080 wide and a
		// bitmap 200 wide give (360 - 200) / 2 = 80.
		offset = (screenW / 3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * State 0 ends a pull-down, playing the sound if the music flag is 1 and labelling the header
	 * with the time; any other state ends a pull-up.
	 */
	public void SetState(int state) {
		switch (state) {
		case 0:
			if(UserInfoUtil.getMusicFlag()==1)soundPool.play(music, 1, 1, 0, 0, 1);
			
			String time=SystemUtil.getSystemTime();
			pullToRefresh
					.onHeaderRefreshComplete("今天  "+time.substring(time.length()-8,time.length()));
			break;
		default:
			pullToRefresh.onFooterRefreshComplete();
			break;
		}
	}

	@Override
	public void accessServer(int interfaceNo) {
		LoadDataTask task = new LoadDataTask();
		task.execute(interfaceNo, this, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		Object obj = null;
		switch (interfaceNo) {
		case 1:
			HomeRequest params = new HomeRequest(2, 0, order_type, network, page, 5);
			obj = mJsonFactory.getData("http://www.app-server.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getList", params, 1);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof HomeResponse) {
			HomeResponse response = (HomeResponse) obj;
			// Page 1 replaces the list and scrolls up; later pages are appended.
			if (page == 1) {
				mList.clear();
				toTop();
			}
			if (response.list != null) {
				mList.addAll(response.list);
			}
			adapter.notifyDataSetChanged();
			// An empty page still sets is_load, so reaching the end again asks for the page after
			// it.
			if (response.list == null || response.list.size() == 0) {
				ToastUtil.show(this,"没有数据了");
			}
			is_load = true;
		} else {
			// A failed reply (status 0) is handled as no reply.
			overTime();
		}
}

	/** 初始化变量 **/
	public void initviews() {
		sign = (ImageView) findViewById(R.id.nine_sign);
		top=(ImageView) findViewById(R.id.nine_to_top);
		// ImageView.setAlpha(int) takes 0 to 255, so the button is drawn partly transparent.
		top.setAlpha(200);
		titleTab1 = (TextView) findViewById(R.id.nine_title1);
		titleTab2 = (TextView) findViewById(R.id.nine_title2);
		titleTab3 = (TextView) findViewById(R.id.nine_title3);
		InitImageView();
		// One tab's width: with offset 80 and bmpW 200, tabPos1 = 360 and tabPos2 = 720.
		tabPos1 = offset * 2 + bmpW;
		tabPos2 = tabPos1 * 2;
		// index starts at 0, so the first tab is highlighted.
		setColorAndSign();// 设置颜色和标示
		pullToRefresh = (PullToRefreshView) findViewById(R.id.nine_la);
		mGridView = (GridView) findViewById(R.id.nine_grid);

		mList = new ArrayList<HomeModel>();
		// The adapter shares mList, so onReceiveData only needs notifyDataSetChanged;
		// indexListener drives paging and the top button.
		adapter = new NineAdapter(this, mList, mGridView, indexListener);
		mGridView.setAdapter(adapter);

		top.setOnClickListener(this);
		// The third tab takes clicks on its enclosing layout, not on titleTab3.
		findViewById(R.id.nine_title_lin).setOnClickListener(this);
		titleTab1.setOnClickListener(this);
		titleTab2.setOnClickListener(this);
		pullToRefresh.setOnHeaderRefreshListener(this);
		pullToRefresh.setOnFooterRefreshListener(this);
		mGridView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View v) {
		// Every click but scroll-to-top resets paging. Scroll-to-top keeps the loaded pages, so
		// paging goes on after the last page asked.
		if (v.getId() != R.id.nine_to_top) page = 1;
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			closePd();
			break;
		case R.id.nine_title1:
			index = 0;
			order_type = 0;
			is_down = false;
			setColorAndSign();
			setSlidingTab();
			showPd();
			accessServer(1);
			break;
		case R.id.nine_title2:
			index = 1;
			order_type = 1;
			is_down = false;
			setColorAndSign();
			setSlidingTab();
			showPd();
			accessServer(1);
			break;
		case R.id.nine_title_lin:
			index = 2;
			// is_down is read before setColorAndSign flips it. From false, this click sends 2 with
			// the up icon and the next sends 3 with the down icon. Tabs one and two reset is_down,
			// so coming back starts at 2.
			if (is_down == false){
				order_type = 2;
			}else{
				order_type = 3;
			}
			setColorAndSign();
			setSlidingTab();
			showPd();
			accessServer(1);
			break;
		case R.id.nine_to_top:
			closePd();
			toTop();
			break;
		default:
			break;
		}
	}

	// 上拉
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only closes the footer after one second; the next page is loaded by indexListener.back
		// instead.
		pullToRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				SetState(1);
			}
		}, 1000);
	}

	// 下拉
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pullToRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Paging restarts from page 1 before the reload.
				page = 1;
				SetState(0);
				showPd();
				accessServer(1);
			}
		}, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new pool is made each time the screen starts, because onStop releases the old one.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = soundPool.load(this, R.raw.pull_newdate, 1);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStart builds a new one when the screen shows again.
		soundPool.release();
	}

	/** 设置初始化颜色和标示 **/
	public void setColorAndSign() {
		// All tabs are reset to the plain color first, so only the chosen one stays highlighted.
		titleTab1.setTextColor(getResources().getColor(
				R.color.text_color_light_black));
		titleTab2.setTextColor(getResources().getColor(
				R.color.text_color_light_black));
		titleTab3.setTextColor(getResources().getColor(
				R.color.text_color_light_black));
		sign.setImageResource(R.drawable.btn_price_off);
		switch (index) {
		case 0:
			titleTab1.setTextColor(getResources()
					.getColor(R.color.main_color));
			break;
		case 1:
			titleTab2.setTextColor(getResources()
					.getColor(R.color.main_color));
			break;
		case 2:
			titleTab3.setTextColor(getResources()
					.getColor(R.color.main_color));
			if (is_down) {
				sign.setImageResource(R.drawable.btn_price_down);
			} else {
				sign.setImageResource(R.drawable.btn_price_up);
			}
			is_down = !is_down;
			break;
		default:
			break;
		}
	}

	/**
	 * Animates the cursor from the x of currIndex to the x of index; setFillAfter keeps it there.
	 * Nothing happens when the same tab is chosen again.
	 */
	public void setSlidingTab() {
		TranslateAnimation animation = null;
		if (index != currIndex) {
			switch (index) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(tabPos1, offset, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(tabPos2, offset, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, tabPos1, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(tabPos2, tabPos1, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, tabPos2, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(tabPos1, tabPos2, 0, 0);
				}
				break;
			default:

				break;
			}
			// Updated before the animation starts, so the next move begins from this tab.
			currIndex = index;
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

	}

	// 点击GridView item 监听
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position < mList.size()) {
				// A user id of 0 sends the user to LoginActivity instead of the item page.
				if (UserInfoUtil.getId() != 0) {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					intent.setClass(NineteenActivity.this, WebActivity.class);
					// The chosen item's num_iid is passed to WebActivity.
					b.putString("numIid", mList.get(position).num_iid);
					b.putString("tcFrom", "207");
					intent.putExtras(b);
					startActivity(intent);
				} else {
					Intent intent=new Intent(NineteenActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			}
		}
	};

	// 滑动监听
	NineAdapter.onIndexListener indexListener = new NineAdapter.onIndexListener() {
		@Override
		public void back(int position) {
			// Requests the next page when a list of more than 3 items reaches its last two
			// positions. Example: with 10 items, that is position 8 or 9. is_load blocks repeat
			// requests until a HomeResponse arrives, or a failure steps the page back.
			if (mList.size() > 3 && position > mList.size() - 3 && is_load) {
				// The page is raised before the request, so getResponse sends the new page.
				page++;
				accessServer(1);
				is_load = false;
			}
		}
		@Override
		public void scroll(boolean flag) {
			// The adapter reports through flag whether the scroll-to-top button should show.
			if(flag){
				top.setVisibility(View.VISIBLE);
			}else{
				top.setVisibility(View.GONE);
			}
		}
	};
	
	@Override
	public void overTime() {
		closePd();
		// A next page that did not come is asked for again when the end is reached again.
		if (page > 1) {
			// Steps back to the page that failed, so the next request asks for it again.
			page--;
			is_load = true;
		}
	}
	
	public void toTop(){
		// On API levels up to HONEYCOMB_MR2, toTop does nothing.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			mGridView.smoothScrollToPositionFromTop(0, 0, 500);
		}
	}
}
