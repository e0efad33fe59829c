/*
 * Shows a paged grid of items fetched under interface number 56 and lets the user open one, or
 * sign in first. initviews wires the grid, NineAdapter and pull-to-refresh view to the shared
 * mList. Replies arrive in onReceiveData, which replaces the list for page 1 and appends
 * otherwise. Further pages are requested from NineAdapter's back callback, gated by is_load so one
 * page is asked at a time. Pull-down resets to page 1 after a one-second delay. The sound for a
 * finished refresh uses a SoundPool built in onStart and released in onStop.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.adapter.NineAdapter;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.WorthBuyRequest;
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
public class WorthBuyActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface
,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{


	private GridView mGridView;
	/**
	 * NineAdapter is given this same list object, so it is cleared and filled in place and never
	 * replaced; the grid sees changes after notifyDataSetChanged.
	 */
	public List<HomeModel> mList ;
	private NineAdapter adapter;
	public boolean is_down;
	/**
	 * One-based page sent in each request; the scroll callback raises it, pull-down resets it to
	 * 1, and overTime lowers it after a failed later page.
	 */
	public int page = 1;
	private PullToRefreshView refreshView;
	private ImageView top;
    private SoundPool soundPool;
    private int musicId;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exclusive);
		Bundle bundle = this.getIntent().getExtras();
		String title = "";
		if(bundle!=null&&bundle.containsKey("title"))
			title = bundle.getString("title");
		setTitleAndBackListener(title, this);
		initviews();
		showPd();
		// 56 is the only number getResponse builds a request for.
		accessServer(56);
	}

	@Override
	public void accessServer(int interfaceNo){
		new LoadDataTask().execute(interfaceNo,this,this);
	}
	@Override
	public Object getResponse(int interfaceNo){
		switch(interfaceNo){
		case 56:
			// The request carries the current page, so page must be set before accessServer is
			// called.
			WorthBuyRequest request = new WorthBuyRequest(page);
			return mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getWorthBuyList", request,
					1);
		}
		// Any other interface number yields no request.
		return null;
	}

	@Override
	public void onReceiveData(Object object){
		closePd();
		if (object instanceof HomeResponse){
			HomeResponse response = (HomeResponse) object;
			// A first-page reply replaces what was shown, so a pull-down refresh does not append
			// duplicates.
			if(page==1){
				mList.clear();
				toTop();
			}
			if (response.list != null) {
				mList.addAll(response.list);
			}
			adapter.notifyDataSetChanged();
			if (response.list == null || response.list.size() == 0) {
				ToastUtil.show(this, "没有数据了");
			}
			// Reopens scroll paging; this happens even when the page was empty.
			is_load = true;
		} else {
			// A failed reply (status 0) is handled as no reply.
			overTime();
		}
	}

	public void initviews(){
		top = (ImageView) findViewById(R.id.nine_to_top);
		top.setAlpha(200);
		refreshView = (PullToRefreshView) findViewById(R.id.nine_la);
		mGridView = (GridView) findViewById(R.id.nine_grid);
		mList = new ArrayList<>();
		adapter = new NineAdapter(this, mList,mGridView, indexListener);
		mGridView.setAdapter(adapter);
		top.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		mGridView.setOnItemClickListener(itemClickListener);
	}


	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			// Ignores positions outside the loaded items.
			if(position<mList.size()){
				// A non-zero user id counts as signed in; otherwise the login screen opens and no
				// item is shown.
				if (0 != UserInfoUtil.getId()){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(WorthBuyActivity.this, WebActivity.class);
					bundle.putString("numIid",mList.get(position).num_iid);
					bundle.putString("tcFrom", "212");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				else{
					Intent intent = new Intent(WorthBuyActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		// To-top keeps the loaded pages, so paging goes on after the last page asked.
		if (v.getId() != R.id.nine_to_top) page = 1;
		switch (v.getId()) {
		case R.id.nine_to_top:
			toTop();
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		default:

			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer pull only closes its spinner after a second; loading more is done by the
		// adapter's back callback.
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
				// Resets paging so the reply clears the list and scrolls to the top.
				page = 1;
				SetState(0);
				showPd();
				accessServer(56);
			}
		}, 1000);
	}
	public void SetState(int state) {
		if (state == 0) {
            if (UserInfoUtil.getMusicFlag() == 1){
                soundPool.play(musicId, 1, 1, 0, 0, 1);
            }
			String time = SystemUtil.getSystemTime();
			// The header label shows the last eight characters of the system time string.
			refreshView.onHeaderRefreshComplete("今天  "+time.substring(time.length()-8,time.length() ));
		}
		else {
			refreshView.onFooterRefreshComplete();
		}
	}
	@Override
    protected void onPause() {
        super.onPause();
    }
	@Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on each onStart because onStop releases it; SetState plays through whichever
        // pool is current.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        musicId = soundPool.load(this, R.raw.pull_newdate, 1);
    }
	@Override
    protected void onStop() {
        super.onStop();
        // onStart builds a new one when the screen shows again.
        soundPool.release();
    }
	/**
	 * Starts false, so no later page is requested until the first reply has come in; cleared while
	 * a next page is pending.
	 */
	private boolean is_load ;
	NineAdapter.onIndexListener indexListener = new NineAdapter.onIndexListener() {

		@Override
		public void scroll(boolean flag) {
			if (flag){
				top.setVisibility(View.VISIBLE);
			}else{
				top.setVisibility(View.GONE);
			}
		}

		@Override
		public void back(int position) {
			// load the next page once the last items come into view
			if(mList.size()>3){
				// With 20 items, positions 18 and 19 trigger a load, since each is greater than
				// 17.
				if(position>mList.size()-3)
				if(is_load){
					page++;
					accessServer(56);
					is_load = false;
				}
			}

		}
	};

	@Override
	public void overTime(){
		closePd();
		// A next page that did not come is asked for again when the end is reached again.
		if(page>1){
			page--;
			is_load = true;
		}
	}

	public void toTop(){
		// The smooth scroll with an offset runs only on API levels above 13; older devices do not
		// scroll.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2){
			mGridView.smoothScrollToPositionFromTop(0, 0, 500);
		}
	}

}
