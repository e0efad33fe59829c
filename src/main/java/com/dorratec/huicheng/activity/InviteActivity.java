/*
 * Shows the invite-reward screen: onCreate starts the sharing SDK and requests the invite info on
 * interface 11. onReceiveData fills the invite count and reward rules and stores the share title,
 * text, image and link. Tapping the share button opens a dialog whose choice goes to ShareType,
 * which posts those stored values to one chat or social platform. The SDK is stopped in onDestroy.
 */
package com.dorratec.huicheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.MyInviteRequest;
import com.dorratec.huicheng.json.response.MyInviteResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.ui.dialog.ShareDialog;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.HashMap;

public class InviteActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface, PlatformActionListener {
	private TextView mCount;
	private TextView mRewardRule;
	private String share_url;
	private String share_img;
	private String share_title;
	private String share_text;
	/**
	 * setTitleAndBackListener is given this listener, and the title_back case in onClick handles
	 * the back control.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		setTitleAndBackListener("邀请有奖", this);
		mCount = (TextView) findViewById(R.id.invite_count);
		mRewardRule = (TextView) findViewById(R.id.rewardRule);
		findViewById(R.id.invite_history).setOnClickListener(this);
		findViewById(R.id.invite_bg_next).setOnClickListener(this);
		// Must run before any ShareSDK.getPlatform call in ShareType; it is paired with stopSDK in
		// onDestroy.
		ShareSDK.initSDK(this,MyApplication.getCommonInfo().shareAppKey);
		showPd();
		accessServer(11);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_history:
			Intent intent = new Intent(this, MyInviteActivity.class);
			startActivity(intent);
			break;
		case R.id.invite_bg_next:
			shareDialog();
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void accessServer(int interfaceNo) {
		LoadDataTask loadData=new LoadDataTask();
		loadData.execute(interfaceNo, this, this);
	}

	/**
	 * Only interface 11 is known; any other number returns null.
	 */
	@Override
	public Object getResponse(int interfaceNo) {
		Object object=null;
		switch (interfaceNo) {
		case 11:
			MyInviteRequest myInviteRequest=new MyInviteRequest();
			object = mJsonFactory.getData("http://www.shopapp.example/plugin.php?mod=mobile_app&act=api&m=User&a=getInviteInfo", myInviteRequest, 11);
			break;			
		default:
			break;
		}
		return object;
	}

	/**
	 * The reward rule arrives as HTML and is rendered as styled text. Until this runs, all four
	 * share fields are null.
	 */
	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if(obj instanceof MyInviteResponse){
			MyInviteResponse response=(MyInviteResponse)obj;
			mCount.setText(String.valueOf(response.num));
			mRewardRule.setText(Html.fromHtml(response.rewardRule));
	        share_title=response.shareTitle;
	        // The user id is appended to the link from the server; a link ending in an id
	        // parameter with user id 42 ends in 42.
	        share_url=response.shareUrl+UserInfoUtil.getId();
			share_text=response.shareText;
			share_img=response.shareImg;
		}
	}

	/**
	 * Only closes the progress dialog; the invite info is not requested again.
	 */
	@Override
	public void overTime() {
		closePd();
	}

	
	/**
	 * The type chosen in the dialog is passed straight to ShareType.
	 */
	public void shareDialog(){
		ShareDialog dialog =new ShareDialog(this, R.style.MyDialog, new ShareDialog.OnShareListener() {
			
			@Override
			public void back(int type) {
				ShareType(type);
			}

		}, "","");
		dialog.showDialog(0, 0);
	}
	
	/**
	 * Types 1 to 3 share a web page with its own link, and only these register this activity as
	 * listener, so only they can trigger the success toast. Types 4 and 5 append the link to the
	 * text. Any other type is ignored.
	 */
	public void ShareType(int type){
			Log.e("share", String.valueOf(type));
			switch (type) {
			case 1:
				//微信好友
				Platform wechat = ShareSDK.getPlatform(InviteActivity.this,Wechat.NAME);
				wechat.setPlatformActionListener(this);
				Wechat.ShareParams wCP = new Wechat.ShareParams();
				wCP.shareType = Platform.SHARE_WEBPAGE;
				wCP.url = share_url;
				wCP.text = share_text;
				wCP.title = share_title;
				wCP.imageUrl =share_img;
				wechat.share(wCP);
				break;
			case 2:
				//微信朋友圈
				Platform wxf = ShareSDK.getPlatform(InviteActivity.this,WechatMoments.NAME);
				wxf.setPlatformActionListener(this);
				WechatMoments.ShareParams wCPF =new WechatMoments.ShareParams();
				wCPF.shareType = Platform.SHARE_WEBPAGE;
				wCPF.url =share_url;
				wCPF.text =share_text;
				wCPF.title = share_title;
				wCPF.imageUrl = share_img;
				wxf.share(wCPF);
				break;
			case 3:
				//微信收藏
				Platform wxc = ShareSDK.getPlatform(this,WechatFavorite.NAME);
				wxc.setPlatformActionListener(this);
				WechatFavorite.ShareParams wCPC = new WechatFavorite.ShareParams();
				wCPC.shareType =Platform.SHARE_WEBPAGE;
				wCPC.url =share_url;
				wCPC.text =share_text;
				wCPC.title =share_title;
				wCPC.imageUrl =share_img;
				wxc.share(wCPC);
				break;
			case 4:
				//空间
				Platform space =ShareSDK.getPlatform(this,QZone.NAME);
				QZone.ShareParams sp =new QZone.ShareParams();
				sp.title =share_title;
				sp.titleUrl =share_url;
				sp.imageUrl =share_img;
				sp.site =share_url;
				sp.siteUrl =share_url;
				sp.text =share_text+share_url;
				space.share(sp);
				break;
			case 5:
				Platform qq =ShareSDK.getPlatform(InviteActivity.this,QQ.NAME);
				QQ.ShareParams qqm = new QQ.ShareParams();
				qqm.title=share_title;
				qqm.titleUrl = share_url;
				qqm.text =share_text+share_url;
				qqm.imageUrl = share_img;
				qq.share(qqm);
				break;
			}
		
	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	/**
	 * Runs for the Wechat shares only, since only those platforms have this listener set.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {

	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}
