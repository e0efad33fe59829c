/*
 * Settings screen with about, feedback, cache clearing, an update check, and toggles for the sound
 * flag and push notifications. The update check first calls interface 55; if onReceiveData gets an
 * expiry response with a download link it shows a renewal dialog, otherwise it chains to interface
 * 3 using the version read at click time. The notify toggle stores its flag, adds or removes a
 * push tag on a background task, and reports the new status through interface 38. The download
 * field is shared between onReceiveData and the dialog listener that opens it.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;
import com.dorratec.huicheng.R;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.BaseRequest;
import com.dorratec.huicheng.json.Request.IsUpdateRequest;
import com.dorratec.huicheng.json.Request.NotifySwitchRequest;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.IsExpireResponse;
import com.dorratec.huicheng.json.response.IsUpdateResponse;
import com.dorratec.huicheng.json.response.NotifySwitchResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.ui.dialog.NoticeDialog;
import com.dorratec.huicheng.ui.dialog.NoticeDialog.OnNoticeListener;
import com.dorratec.huicheng.ui.view.ToggleButton;
import com.dorratec.huicheng.ui.view.ToggleButton.OnToggleChanged;
import com.dorratec.huicheng.util.DataCleanManager;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

@SuppressLint("NewApi")
public class MoreActivity extends BaseActivity implements OnClickListener, AccessServerInterface {
	/**
	 * Set on the update click and sent by interface 3's request, so interface 3 is only valid
	 * after that click.
	 */
	private String version;
	private String download;
	/**
	 * 1 or 0, set by the notify toggle just before interface 38 sends it.
	 */
	private int status;
	private ProgressDialog pd;
	private ToggleButton music_btn;
	private ToggleButton notify_btn;
	private PushAgent mPushAgent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		setTitleAndBackListener("更多", this);
		
		findViewById(R.id.more_about).setOnClickListener(this);
		findViewById(R.id.more_assess).setOnClickListener(this);
		findViewById(R.id.more_clean).setOnClickListener(this);
		findViewById(R.id.more_feedback).setOnClickListener(this);
		findViewById(R.id.more_update).setOnClickListener(this);
		
		
		music_btn = (ToggleButton)findViewById(R.id.music_btn);
		// Stored flag 1 means on and 2 off; the sale screen plays its refresh sound only for 1.
		if(UserInfoUtil.getMusicFlag()==1){
			music_btn.setToggleOn();
		}else{
			music_btn.setToggleOff();
		}
		// 铃声的点击事件
		music_btn.setOnToggleChanged(new OnToggleChanged(){
			@Override
			public void onToggle(boolean on) {
				if(on){
					UserInfoUtil.saveMusicFlag(1);
				}else{
					UserInfoUtil.saveMusicFlag(2);
				}
			}
		});
		
		//推送消息
		mPushAgent = PushAgent.getInstance(getApplicationContext());
		notify_btn = (ToggleButton)findViewById(R.id.notify_btn);
		// Same 1/2 encoding for the notify flag.
		if(UserInfoUtil.getNotifyFlag()==1){
			notify_btn.setToggleOn();
		}else{
			notify_btn.setToggleOff();
		}
		notify_btn.setOnToggleChanged(new OnToggleChanged(){
			@Override
			public void onToggle(boolean on) {
				if(on){
					UserInfoUtil.saveNotifyFlag(1);
					status = 1;
					// The tag change runs in the background; the server call below is sent without
					// waiting for it.
					new AddTagTask("notify_on").execute();
				}else{
					UserInfoUtil.saveNotifyFlag(2);
					status = 0;
					new DelTagTask("notify_on").execute();
				}
				accessServer(38);
			}
		});
		
		// Built once with its text preset, and not dismissed by outside touches.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在检测...");
	}
	
	@Override
	public void accessServer(int code) {
		LoadDataTask task = new LoadDataTask();
		task.execute(code, this,this);
	}

	@Override
	public Object getResponse(int code) {
		Object result = null;
		switch (code) {
		case 3:
			IsUpdateRequest isUpdateRequest=new IsUpdateRequest(version);
			result = mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=More&a=checkUpgrade", isUpdateRequest, 3);
			break;
		case 38:
			NotifySwitchRequest notifySwitchRequest = new NotifySwitchRequest(status);
			result = mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=More&a=filterOrderNotify", notifySwitchRequest, 38);
			break;
		case 55:
			BaseRequest baseRequest = new BaseRequest();
			result = mJsonFactory.getData("http://www.compare.example/service/api.php?m=More&a=checkUpgrade", baseRequest, 55);
			break;
		}
		return result;
	}

	@Override
	public void onReceiveData(Object result) {
		closePd();
		// Branches are exclusive and tested in order. For an expiry result, a non-empty download
		// means the version has lapsed and the renewal dialog is shown with flag 3; otherwise the
		// regular check on interface 3 follows.
		if(result instanceof IsExpireResponse){
			IsExpireResponse isExpireResponse=(IsExpireResponse)result;
			download = isExpireResponse.download;
			if(StringUtil.isNotEmpty(download)){
				getUpdateDialog("版本已到期，请续费！\n推荐给您安装示例购物APP,更快捷,更方便！网购省钱没得比！", 3);
			}else{
				showPd(); 
				accessServer(3);
			}
		}else if(result instanceof IsUpdateResponse){
			IsUpdateResponse rs = (IsUpdateResponse)result;
			download = rs.download;
			// A non-empty download marks a newer version and offers it with flag 1; an empty one
			// toasts that this version is the latest.
			if(StringUtil.isNotEmpty(download)){
				getUpdateDialog("发现新版，是否更新到新版本?", 1);
			}else{
				ToastUtil.show(this, "版本为最新版本！");
			}
		}else if(result instanceof NotifySwitchResponse){
			
		}else if(result instanceof BaseResponse){
			BaseResponse jsonResponse = (BaseResponse)result;
			if(StringUtil.isNotEmpty(jsonResponse.msg)){
				ToastUtil.show(this, jsonResponse.msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_back: onBackPressed();break;
			case R.id.more_about:
				startActivity(new Intent(this, AboutUsActivity.class));
				break;
			case R.id.more_feedback:
				startActivity(new Intent(this, ProblemActivity.class));
				break;
			case R.id.more_update:
				// Read before interface 55 because its success path can chain to interface 3,
				// which sends this value.
				version = SystemUtil.getVersion(this);
				showPd("正在检测...");
				accessServer(55);
				break;
			case R.id.more_clean:
				// 弹出对话框
				DataCleanManager.cleanInternalCache(this);
				getCleanDialog();
				break;
		}
	}
	
	/**
	 * 清理弹出窗体
	 */
	public void getCleanDialog(){
		new NoticeDialog(MoreActivity.this, R.style.MyDialog,
				"提示", "缓存清理成功", new NoticeDialog.OnNoticeListener(){
			@Override
			public void back(boolean flag) {
				
			}
		}).show();
	}
	
	/**
	 * flag is passed through to NoticeDialog (1 for an update, 3 for expiry); the listener's own
	 * flag parameter shadows it.
	 */
	public void getUpdateDialog(String msg, int flag){
		NoticeDialog.OnNoticeListener listener = new OnNoticeListener() {
			@Override
			public void back(boolean flag) {
				//下载
				if(flag){
					// Accepting opens the stored download link in a viewer; declining saves update
					// flag 1.
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(download));
		            startActivity(it);
				}else{
					UserInfoUtil.saveUpdate(1);
				}
			}
		};
		new NoticeDialog(MoreActivity.this, R.style.MyDialog, "提示", msg, listener, flag).show();
	}
	
	/**
	 * Adds one tag through the push agent's tag manager off the UI thread, returning the result
	 * text, or "Fail" on any exception.
	 */
	class AddTagTask extends AsyncTask<Void, Void, String> {
		
	    String tagString;
	    
	    public AddTagTask(String tag) {
	        tagString = tag;
	    }
	    @Override
	    protected String doInBackground(Void... params) {
	        try {
	            TagManager.Result result = mPushAgent.getTagManager().add(tagString);
	            return result.toString();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return "Fail";
	    }
	}
	
	/**
	 * Deletes one tag the same way, with the same "Fail" result on any exception.
	 */
	class DelTagTask extends AsyncTask<Void, Void, String> {
		
	    String tagString;
	    
	    public DelTagTask(String tag) {
	        tagString = tag;
	    }
	    @Override
	    protected String doInBackground(Void... params) {
	        try {
	            TagManager.Result result = mPushAgent.getTagManager().delete(tagString);
	            return result.toString();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return "Fail";
	    }
	}

	@Override
	public void overTime() {
		// Timeout from the loading task only closes the progress dialog.
		closePd();
	}

}
