/*
 * Shows a daily check-in screen: on creation it asks the server for today's check-in status
 * (interface 9), and a tap on the button while a check-in is still open submits it (interface 10).
 * Both requests go through LoadDataTask, which uses getResponse to build the request and hands the
 * parsed result to onReceiveData. The is_punchCard flag is set only by the status reply and
 * cleared by setPunchCardButton. A tap sends the check-in only while the flag is true; otherwise
 * it shows a toast. A SoundPool is built in onResume and released in onPause.
 */
package com.dorratec.huicheng.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.PunchCardRequest;
import com.dorratec.huicheng.json.Request.SurePunchCardRequest;
import com.dorratec.huicheng.json.response.PunchCardResponse;
import com.dorratec.huicheng.json.response.SurePunchCardResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

public class PunchCardActivity extends BaseActivity implements OnClickListener,AccessServerInterface{
	private TextView mNext;
	private LinearLayout invite,taojinbi;
	private TextView mInfo;
	private String url;
	/**
	 * Starts false, so a tap that comes before the status reply only marks the button done and
	 * shows the already-checked-in toast.
	 */
	private boolean is_punchCard;
	private SoundPool soundPool;
	private int music;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_punch_card);
		setTitleAndBackListener("打卡赚钱", this);
		initviews();
		setListener();
		showPd();
		// The progress dialog opened just above is closed in onReceiveData once a reply arrives.
		accessServer(9);
	}
	private void initviews() {
		mNext = (TextView)findViewById(R.id.punch_card_next);
		invite = (LinearLayout)findViewById(R.id.invite_rukou);
		taojinbi = (LinearLayout)findViewById(R.id.taojinbi_rukou);
		mInfo = (TextView)findViewById(R.id.punch_card_info);
	}
	private void setListener() {
		mNext.setOnClickListener(this);
		invite.setOnClickListener(this);
		taojinbi.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.punch_card_next:
			// True only when the status reply reported nothing collected today.
			if(is_punchCard){
				if(UserInfoUtil.getMusicFlag() == 1){	
					soundPool.play(music, 1, 1, 0, 0, 1);
				}
				showPd();
				// The SurePunchCardResponse to this request marks the button done and shows the
				// amount received.
				accessServer(10);
			}else{
				setPunchCardButton();
				ToastUtil.show(this, "亲，您已经打过卡了哟！");
			}
			break;
		case R.id.invite_rukou:
			startActivity(new Intent(this,InviteActivity.class));
			break;
		case R.id.taojinbi_rukou:
			Intent intent = new Intent(this,WebActivity.class);
			Bundle bundle = new Bundle();
			// url is filled only from the status reply, so it is null if this entry is tapped
			// before interface 9 has answered.
			bundle.putString("taoUrl", url);
			bundle.putString("title", "领取淘金币");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void accessServer(int interfaceNo) {
		LoadDataTask loadDataTask = new LoadDataTask();
		loadDataTask.execute(interfaceNo,this,this);
	}
	@Override
	public Object getResponse(int interfaceNo) {
		Object obj=null;
		// Any interface number other than 9 or 10 returns null.
		switch(interfaceNo){
		case 9:
			PunchCardRequest punchCardRequest = new PunchCardRequest();
			obj = mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=User&a=checkQiandao",punchCardRequest, 9);
			break;
		case 10:
			SurePunchCardRequest surePunchCardRequest = new SurePunchCardRequest();
			obj = mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=User&a=subQiandao",surePunchCardRequest, 10);
			break;
		}
		return obj;
	}
	@Override
	public void onReceiveData(Object response) {
		closePd();
		if(response instanceof PunchCardResponse){
			PunchCardResponse res = (PunchCardResponse)response;
			url = res.url;
			// The status reply has three outcomes. If webset_jifenbao is 0, the button is disabled
			// outright. Otherwise, if jifenbao is 0, today's check-in is still open and
			// is_punchCard is armed. Any other jifenbao is the amount already taken, e.g. 5 shows
			// the received-5 message and marks the button done.
			if(res.webset_jifenbao==0){
				mNext.setBackgroundResource(R.drawable.btn_punch_card_next_down);
				// is_punchCard stays false here and the button no longer receives clicks.
				mNext.setClickable(false);
			}else if(res.jifenbao == 0){
				mInfo.setText("今日还有一次打卡机会");
				mInfo.setTextColor(getResources().getColor(R.color.red));
				is_punchCard = true;
			}else{
				setPunchCardButton();
				mInfo.setText("今日已领取"+res.jifenbao+"个集分宝");
				mInfo.setTextColor(getResources().getColor(R.color.main_color));
			}
		}
		if(response instanceof SurePunchCardResponse){
			SurePunchCardResponse res = (SurePunchCardResponse)response;
			setPunchCardButton();
			mInfo.setText("今日已领取"+res.jifenbao+"个集分宝");
			mInfo.setTextColor(getResources().getColor(R.color.main_color));
		}
	}
	@Override
	public void overTime() {
		
	}
	
	protected void onResume() {
		super.onResume();
		// Recreated on every resume because onPause releases the previous pool; onClick plays the
		// id loaded here.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = soundPool.load(this, R.raw.daka_result, 1);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		soundPool.release();
	}
	
	/**
	 * Marks today's check-in as done, so later taps reach the toast branch instead of submitting
	 * again.
	 */
	public void setPunchCardButton(){
		mNext.setText("已打卡");
		mNext.setBackgroundResource(R.drawable.btn_punch_card_next_down);
		is_punchCard = false;
	}

}
