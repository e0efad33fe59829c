/*
 * Shows a paged grid of timed-sale products fetched through interface 34, with a countdown to the
 * sale window and per-item reminders. onCreate builds the views and requests page 1, and the
 * loading task gets this activity in both callback roles: getResponse builds the request and
 * onReceiveData applies the result. onReceiveData refills or extends mList and reloads the
 * countdown fields. The adapter's index callback asks for the next page near the end of the list,
 * and a header pull resets to page 1. One TimerTask, scheduled on the first response, counts the
 * shared hour, minute and second fields down each second on the UI thread.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.adapter.MiaoshaAdapter;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.MiaoshaRequest;
import com.dorratec.huicheng.json.model.HomeModel;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.MiaoshaResponse;
import com.dorratec.huicheng.receiver.NotifyReceiver;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.ui.dialog.CustomProgressDialog;
import com.dorratec.huicheng.ui.view.PullToRefreshView;
import com.dorratec.huicheng.ui.view.PullToRefreshView.OnFooterRefreshListener;
import com.dorratec.huicheng.ui.view.PullToRefreshView.OnHeaderRefreshListener;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MiaoshaActivity extends BaseActivity implements
		OnClickListener, AccessServerInterface,OnHeaderRefreshListener, OnFooterRefreshListener{

	private MiaoshaAdapter adapter;
	
	private TextView miaosha_time;   //抢购时间段
	private TextView miaosha_time_desc;   //抢购时分段
	private TextView miaosha_countdown_time;   //抢购时间倒数
	
	private ImageView top;
	private PullToRefreshView refreshView;
	private GridView mGridView;
	
	/**
	 * Remaining countdown, split by onReceiveData into hours, minutes and seconds and decremented
	 * once a second by task.
	 */
	private int currHour = 0;
	private int currIndex = 0;
	private int currMinute = 0;
	private int currSeconds = 0;
	
	public int network;
	
	/**
	 * Page to request next; 1 makes onReceiveData clear the list, scroll to top and refresh the
	 * header texts instead of appending.
	 */
	public int page = 1;
	
	/**
	 * Backing list shared with the adapter; it is cleared and appended in place, so the adapter is
	 * notified after each change.
	 */
	public List<HomeModel> mList;
	
	public int big_category;
	public int category;
	
	public int order_type;
	public boolean is_down;
	
	private CustomProgressDialog pd;
	
	//添加音效播放
	private SoundPool soundPool;     
    private int soundId;  
    
    /**
     * Paging gate: set after a page is applied and cleared when the next page is requested, so
     * scrolling near the end sends one request at a time.
     */
    private boolean is_load;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_miaosha);
		Bundle extras = getIntent().getExtras();
		String title = "";
		if (extras != null && extras.containsKey("title")) {
			title = extras.getString("title");
		}
		setTitleAndBackListener(title, this);
		
		initviews();
		// The dialog is closed again in onReceiveData or overTime.
		showPd();
		//开始加载数据
		accessServer(34);
	}
	/*
	 * 控制刷新框显示状态
	 * flag=0,表示下拉刷新
	 * flag=1,表示上拉加载
	 */
	public void SetState(int flag){
		// Any non-zero flag only ends the footer spinner; 0 plays the refresh sound when the music
		// flag is 1 and stamps the header with the time.
		if(flag!=0){
			refreshView.onFooterRefreshComplete();
		}else{
			if(UserInfoUtil.getMusicFlag() == 1){
				soundPool.play(soundId, 1, 1, 0, 0, 1);
			}
			//设置最后刷新时间
			String time=SystemUtil.getSystemTime();
			// The last eight characters are taken as the clock part, e.g. a time ending in
			// 14:05:09 shows 今天  14:05:09.
			refreshView.onHeaderRefreshComplete("今天"+"  "+time.substring(time.length()-8, time.length()));
		}
	}
	
	@Override
	public void accessServer(int interfaceNo) {
		// A fresh task per call; it receives the interface number and this activity for both
		// callback parameters.
		LoadDataTask task = new LoadDataTask();
		task.execute(interfaceNo,this,this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		Object result = null;
		switch (interfaceNo) {
			case 34:
				// Requests the current page; the second argument is always 1 here.
				MiaoshaRequest miaoshaRequest = new MiaoshaRequest(page, 1);
				result = mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getList", miaoshaRequest, 34);
			break;
		}
		return result;
	}

	/**
	 * One timer for the activity; task can be scheduled on it only once, which timerStarted
	 * tracks.
	 */
	Timer timer =new Timer();
	private boolean timerStarted;
	
	TimerTask task =new TimerTask(){ 
	    public void run() { 
	        runOnUiThread(new Runnable(){
	            public void run(){ 
	                //更新倒计时显示
	            	if((currHour > 0 || currMinute >= 0 || currSeconds >= 0)){
	            		// Negative hours mean the countdown already passed zero, so the timer is
	            		// cancelled and the display keeps its last value.
	            		if(currHour <0){
		            		timer.cancel();
		            		return ;
		            	}
	            		// Borrow across units: 1:00:00 becomes 0:59:59 after one tick, while
	            		// 0:00:00 drops hours to -1, which skips the display update and cancels on
	            		// the following tick.
	            		if(currSeconds == 0){
	            			--currMinute;
	            			currSeconds = 59;
	            			if(currMinute < 0){
	            				--currHour;
	            				currMinute = 59;
	            			}
	            		}else{
	            			--currSeconds;
	            		}
	            		if(currHour > -1){
	            			// Zero-padded HH:MM:SS, e.g. 1, 5, 9 shows 01:05:09.
	            			miaosha_countdown_time.setText(String.format("%02d%s%02d%s%02d",currHour,":",currMinute,":",currSeconds));
	            		}
	            	}
	            }
	            
	        });
	    } 
	};
	
	@Override
	public void onReceiveData(Object result) {
		closePd();
		if (result instanceof MiaoshaResponse) {
			MiaoshaResponse jsonResponse = (MiaoshaResponse) result;
			// Page 1 replaces the list and header texts; later pages only append.
			if(page==1){
				mList.clear();
				toTop();
				miaosha_time.setText(jsonResponse.time);
				// dis_type 1 selects the show1 text; any other value selects show2.
				if(jsonResponse.dis_type != 1){
					miaosha_time_desc.setText(R.string.newt_miaosha_show2);
				}else{
					miaosha_time_desc.setText(R.string.newt_miaosha_show1);
				}
			}
			
			// Every response, on any page, restarts the countdown; e.g. 3725 seconds gives 1 h, 2
			// min, 5 s.
			currHour = jsonResponse.countdown_time/3600;
			currMinute = (jsonResponse.countdown_time%3600)/60;
			currSeconds = jsonResponse.countdown_time%60;
			try {
				// Scheduling the same TimerTask twice throws IllegalStateException, so only the
				// first response schedules it; the first tick comes one second later.
				if(!timerStarted) timer.schedule(task, 1000, 1000);// 每1000ms执行一次，只能安排一次
				timerStarted = true;
				if(jsonResponse.list != null) mList.addAll(jsonResponse.list);
				adapter.notifyDataSetChanged();
				// An empty or missing list only toasts; is_load is still re-enabled, so reaching
				// the end again requests the following page.
				if(jsonResponse.list == null || jsonResponse.list.size() == 0){
					ToastUtil.show(this, "没有数据了");
				}
				is_load = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Any BaseResponse carrying a message has that message toasted, whatever else was done
		// above.
		if (result instanceof BaseResponse) {
			BaseResponse jsonResponse = (BaseResponse) result;
			if(StringUtil.isNotEmpty(jsonResponse.msg)){
				ToastUtil.show(this, jsonResponse.msg);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Page is reset and the dialog shown before branching; both handled ids close it again.
		page = 1;
		showPd();
		switch (v.getId()) {
			case R.id.title_back:
				onBackPressed();
				closePd();
				break;
			case R.id.nine_to_top:
				closePd();
				toTop();
				break;
		}
	}

	@SuppressLint("NewApi")
	public void initviews() {
		miaosha_time = (TextView) findViewById(R.id.miaosha_time);
		miaosha_time_desc = (TextView) findViewById(R.id.miaosha_time_desc);
		miaosha_countdown_time = (TextView) findViewById(R.id.miaosha_countdown_time);
		top = (ImageView)findViewById(R.id.nine_to_top);
		// Alpha on a 0–255 scale, leaving the to-top button slightly translucent.
		top.setAlpha(200);
		refreshView = (PullToRefreshView) findViewById(R.id.nine_la);
		mGridView = (GridView) findViewById(R.id.nine_grid);
		mList = new ArrayList<HomeModel>();
		// The adapter shares mList and reports shown indexes and scroll state back through
		// indexListener.
		adapter = new MiaoshaAdapter(MiaoshaActivity.this, mList,mGridView,indexListener);
		mGridView.setAdapter(adapter);
		top.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		mGridView.setOnItemClickListener(itemClickListener);
	}
	
	OnItemClickListener itemClickListener = new OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Opening needs a valid position and a logged-in user; id 0 sends the user to login
			// and returns before the reminder toggle, and status 2 only shows the ended tip.
			if(position < mList.size()){
				if(UserInfoUtil.getId() == 0){
					Intent intent = new Intent(MiaoshaActivity.this, LoginActivity.class);
					startActivity(intent);
					return;
				}else{
					if(mList.get(position).status == 2){ //抢购结束了
						ToastUtil.show(MiaoshaActivity.this, R.string.newt_product_over_tip);
					}else{
						Intent intent = new Intent();
						Bundle extras = new Bundle();
						intent.setClass(MiaoshaActivity.this, WebActivity.class);
						extras.putString("numIid", mList.get(position).num_iid);
						extras.putString("tcFrom", "211");
						intent.putExtras(extras);
						startActivity(intent);
					}
					
				}
			}
			
			// Reminder toggle, run after an open: the stored id and date lists are read, and an
			// empty result is replaced by a new list.
			List<String> list = UserInfoUtil.getSharedPreferenceArray("remind_list");
			if(list.isEmpty()){
				list = new ArrayList<String>();
			}
			List<String> date_list = UserInfoUtil.getSharedPreferenceArray("remind_list_date");
			if(date_list.isEmpty()){
				date_list = new ArrayList<String>();
			}
			
			// New reminder: the id list is capped at 51, since a list of 51 loses its oldest entry
			// before the add.
			if (!list.contains(mList.get(position).num_iid)) {
				if(list.size() > 50){
					list.remove(0);
				}
				list.add(mList.get(position).num_iid);
				UserInfoUtil.setSharedPreferenceArray("remind_list", list);
				((TextView) view.findViewById(R.id.miaosha_product_button)).setText(R.string.newt_product_qiang_remind_release);
				// One alarm per distinct begin_date: its hashCode is the request code, so items
				// sharing a date share one PendingIntent and only the first schedules it.
				if(!date_list.contains(mList.get(position).begin_date)){
					if(date_list.size() > 50){
						date_list.remove(0);
					}
					date_list.add(mList.get(position).begin_date);
					UserInfoUtil.setSharedPreferenceArray("remind_list_date", date_list);
					Intent intent = new Intent(MiaoshaActivity.this, NotifyReceiver.class);
					intent.setAction(AppConst.NOTIFY_ACTION);
					PendingIntent sender = PendingIntent.getBroadcast(MiaoshaActivity.this,
					        mList.get(position).begin_date.hashCode(), intent, 0);
					// Fires leave_time seconds from now; e.g. leave_time 600 wakes the device
					// about ten minutes later to broadcast NOTIFY_ACTION to NotifyReceiver.
					long firstime = System.currentTimeMillis();
					firstime +=  mList.get(position).leave_time * 1000;
					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					am.set(AlarmManager.RTC_WAKEUP, firstime,sender);
				}
				
				ToastUtil.show(MiaoshaActivity.this, R.string.newt_notify_remind);
			}else{
				// Removing a reminder drops only the id; the stored date and any alarm already set
				// stay as they are.
				list.remove(mList.get(position).num_iid);
				UserInfoUtil.setSharedPreferenceArray("remind_list", list);
				// 更新按钮文字
				((TextView) view.findViewById(R.id.miaosha_product_button)).setText(R.string.newt_product_qiang_remind);
				ToastUtil.show(MiaoshaActivity.this, R.string.newt_notify_remind_release);
			}
		}
	};
	MiaoshaAdapter.onIndexListener indexListener = new MiaoshaAdapter.onIndexListener() {
		@Override
		public void back(int index) {
			// Pages only with more than three items and an index past size-3; with 20 items,
			// indexes 18 and 19 trigger once while is_load is set.
			if(mList.size() > 3){
				if((index > mList.size() - 3) && is_load){
					page = page + 1;
					accessServer(34);
					is_load = false;
				}
			}
		}
		@Override
		public void scroll(boolean isTop) {
			//根据滚动状态显示或隐藏回顶部按钮
			if(isTop){
				top.setVisibility(View.VISIBLE);
			}else{
				top.setVisibility(View.GONE);
			}
		}
	};
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull loads nothing; it ends the spinner after a second, because paging is
		// driven by the index callback.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				SetState(1);
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a one-second delay, restarts from page 1; the header is marked complete before the
		// new data arrives.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				SetState(0);
				showPd();
				//开始加载数据
				accessServer(34);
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
		//添加音效播放
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundId = soundPool.load(MiaoshaActivity.this, R.raw.pull_newdate, 1); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		soundPool.release();
	}

	/*
	 * 滚动到顶部
	 */
	public void toTop() {
        // Runs only above HONEYCOMB_MR2; on older versions toTop does nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
        	mGridView.smoothScrollToPositionFromTop(0, 0, 500);
        }
    }
	
	@Override
	public void overTime() {
		// Timeout from the loading task only closes the progress dialog.
		closePd();
	}
}
