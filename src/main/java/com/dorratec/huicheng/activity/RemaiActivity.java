/*
 * Lists products in a grid with three sort tabs and pull-to-refresh. Every load uses interface 1,
 * whose request is built from the current order_type, network and page fields. onReceiveData
 * replaces the list when page is 1 and appends to it otherwise. The adapter's index callback
 * drives paging: when it reports a position near the end and the previous load has finished, page
 * goes up and the next load starts. Tab clicks reset page to 1, set order_type, recolour the tabs
 * and slide the cursor image. A SoundPool created in onStart and released in onStop plays on
 * header refresh.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.dorratec.huicheng.ui.view.PullToRefreshView.OnFooterRefreshListener;
import com.dorratec.huicheng.ui.view.PullToRefreshView.OnHeaderRefreshListener;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class RemaiActivity extends BaseActivity implements OnClickListener ,AccessServerInterface,OnHeaderRefreshListener,OnFooterRefreshListener{
	private GridView mGridView;
	private NineAdapter adapter;
	private PullToRefreshView refreshView;

	private ImageView sign,top;
	private TextView titleTab1,titleTab2,titleTab3;
	private int index;
	private ImageView cursor;// 标签图片
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 横线图片宽度
	private int tabPos1;// 单个水平动画位移
	private int tabPos2;// 两个水平动画位移
	public int network;public int big_category;public int category;
	public int page=1;public int order_type;public boolean is_down;
	private SoundPool soundPool;private int musicId;//音效
	/**
	 * False until the first reply arrives and again while a next-page load is pending, so the
	 * index callback cannot request the same page twice.
	 */
	private boolean is_load;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remai);
		// Without a title extra the screen title is the empty string.
		Bundle bundle = getIntent().getExtras();
		String name = "";
		if(bundle!=null){
			if(bundle.containsKey("title")){
				name = bundle.getString("title");
			}
		}
		setTitleAndBackListener(name, this);
		initviews();
		showPd();
		accessServer(1);
		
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
		case 1:
			// Only order_type, network and page vary between calls; the other arguments are fixed
			// for this screen.
			HomeRequest sr = new HomeRequest(2, 0, order_type, network, page,3);
			obj = mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getList", sr,1);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object response) {
		closePd();
		if(response instanceof HomeResponse){
			HomeResponse res = (HomeResponse)response;
			// Page 1 means a fresh load (first open, tab change or header refresh), so old items
			// are dropped and the grid scrolls back to the top.
			if(page==1){
				mList.clear();
				toTop();
			}
			if(res.list!=null){
				mList.addAll(res.list);
			}
			adapter.notifyDataSetChanged();
			if(res.list==null||res.list.size()==0){
				ToastUtil.show(this, "没有数据了");
			}
			is_load=true;
		}
	}

	public void initviews(){
		sign = (ImageView)findViewById(R.id.nine_sign);
		top = (ImageView)findViewById(R.id.nine_to_top);
		// Alpha is on the 0-255 scale, so the to-top button is slightly translucent.
		top.setAlpha(200);
		titleTab1 = (TextView)findViewById(R.id.nine_title1);
		titleTab2 = (TextView)findViewById(R.id.nine_title2);
		titleTab3 = (TextView)findViewById(R.id.nine_title3);
		InitImageView();
		// offset*2+bmpW equals screenW/3 up to integer rounding, e.g. 70*2+100 = 240 on a 720 px
		// screen, and doubling gives 480 for the third tab.
		tabPos1 = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		tabPos2 = tabPos1 * 2;// 页卡1 -> 页卡3 偏移量
		// index is still 0 here, so the first tab is highlighted and is_down is left untouched.
		setColorAndSign();
		refreshView =(PullToRefreshView)findViewById(R.id.nine_la);
		mGridView=(GridView)findViewById(R.id.nine_grid);
		mList = new ArrayList<HomeModel>();
		// The adapter shares mList, so onReceiveData edits the list in place and then notifies it.
		adapter = new NineAdapter(this,mList,mGridView,indexListener);
		mGridView.setAdapter(adapter);
		top.setOnClickListener(this);
		titleTab1.setOnClickListener(this);
		titleTab2.setOnClickListener(this);
		// The price tab is reached through its container rather than titleTab3, so a click on the
		// text or the arrow sign both count.
		findViewById(R.id.nine_title_lin).setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		mGridView.setOnItemClickListener(itemClickListener);
	}
	
	public List<HomeModel> mList;
	OnItemClickListener itemClickListener = new OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// Clicks at positions past the loaded list are ignored.
			if(pos<mList.size()){
				// A zero user id means nobody is logged in, so the item opens the login screen
				// instead of the product page.
				if(UserInfoUtil.getId()!=0){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(RemaiActivity.this,WebActivity.class);
					bundle.putString("numIid", mList.get(pos).num_iid);
					bundle.putString("tcFrom", "213");
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					Intent intent = new Intent(RemaiActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			}
		}
	};
	
	NineAdapter.onIndexListener indexListener = new NineAdapter.onIndexListener() {
		
		@Override
		public void back(int position) {
			// Example: with 20 items, positions 18 and 19 start the next page, while a list of 3
			// or fewer items never pages.
			if(mList.size()>3&&position>mList.size()-3&&is_load){
				page++;
				accessServer(1);
				// Cleared after the call is queued; the reply sets it back in onReceiveData.
				is_load = false;
			}
		}

		@Override
		public void scroll(boolean flag) {
			if(flag){
				top.setVisibility(View.VISIBLE);
			}else{
				top.setVisibility(View.GONE);
			}
		}
	};

	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.nine_tab);
		// The whole bitmap is decoded only to read its width.
		bmpW = BitmapFactory.decodeResource(getResources(),R.drawable.img_tab_bg)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor in the first third of the screen, e.g. screenW 720 and bmpW 100 give
		// (240-100)/2 = 70.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	private void SetState(int status) {
		// Any nonzero status completes a footer pull. Status 0 completes a header pull, plays the
		// sound when the music flag is 1, and uses the last eight characters of the system time as
		// the label.
		if(status!=0){
			refreshView.onFooterRefreshComplete();
		}else{
			if(UserInfoUtil.getMusicFlag() == 1){	
				soundPool.play(musicId, 1, 1, 0, 0, 1);
			}
			String timeTemp = SystemUtil.getSystemTime();
			refreshView.onHeaderRefreshComplete("今天  " + timeTemp.substring(timeTemp.length() - 8, timeTemp.length()));
		}
	}
	
	@Override
	public void onClick(View v) {
		// page and the progress dialog are reset for every click; the to-top and back cases close
		// the dialog again straight away.
		page=1;
		showPd();
		switch(v.getId()){
		case R.id.nine_to_top:
			closePd();
			toTop();
			break;
		case R.id.title_back:
			closePd();
			onBackPressed();
			break;
			
		case R.id.nine_title1:
			index = 0;
			order_type = 0;
			is_down = false;
			setColorAndSign();
			setSlidingTab();
			accessServer(1);
			break;
		case R.id.nine_title2:
			index = 1;
			order_type = 1;
			is_down = false;
			setColorAndSign();
			setSlidingTab();
			accessServer(1);
			break;
		case R.id.nine_title_lin://价格
			index = 2;
			// is_down is read before setColorAndSign flips it. The first price click gives
			// order_type 2 and the up icon and leaves is_down true, so the next one gives 3 and
			// the down icon. Choosing either other tab resets is_down, so the price tab starts
			// again at 2.
			if(is_down){
				order_type = 3;
			}else{
				order_type = 2;
			}
			setColorAndSign();
			setSlidingTab();
			accessServer(1);
			break;
		}
	}
	
	/**
	 * All tabs are reset to the plain colour before the selected one is highlighted. Case 2 flips
	 * is_down, so this must run exactly once per price click.
	 */
	public void setColorAndSign(){
		titleTab1.setTextColor(getResources().getColor(R.color.text_color_light_black));
		titleTab2.setTextColor(getResources().getColor(R.color.text_color_light_black));
		titleTab3.setTextColor(getResources().getColor(R.color.text_color_light_black));
		sign.setImageResource(R.drawable.btn_price_off);
		switch(index){
		case 0:
			titleTab1.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case 1:
			titleTab2.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case 2:
			titleTab3.setTextColor(getResources().getColor(R.color.main_color));
			if(is_down){
				sign.setImageResource(R.drawable.btn_price_down);
			}else{
				sign.setImageResource(R.drawable.btn_price_up);
			}
			is_down = !is_down;
			break;
		}
	}

	public void setSlidingTab() {
		// Clicking the current tab again does not animate. index and currIndex only take 0, 1 or
		// 2, so whenever they differ one branch below builds the animation.
		if (index != currIndex) {
			TranslateAnimation animation = null;
			switch (index) {
			case 0:
				if (currIndex == 1) {
					// The from and to values are pixel x positions of the cursor image, e.g. 240
					// to 70 when going from the second tab back to the first.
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
			}
			currIndex = index;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}
	
	public void toTop(){
		// On API level 13 and below the grid is not scrolled at all.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			mGridView.smoothScrollToPositionFromTop(0, 0, 500);
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull loads nothing itself and only completes after one second; the next page is
		// fetched by the adapter's index callback.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				SetState(1);
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After the one-second delay a header pull reloads from page 1, which clears the
				// list in onReceiveData.
				page=1;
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
		// Recreated on every start because onStop releases the previous pool; SetState plays the
		// id loaded here.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		musicId = soundPool.load(this, R.raw.pull_newdate, 1);
	}

	@Override
	protected void onStop() {
		super.onStop();
		soundPool.release();
	}

	@Override
	public void overTime() {
		closePd();
	}


}
