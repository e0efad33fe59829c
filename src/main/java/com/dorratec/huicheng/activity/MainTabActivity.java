/*
 * Main screen that hosts five tab activities in a TabHost and switches between them with its own
 * buttons instead of tab indicators. It enables the Umeng push agent and adds or deletes the
 * "notify_on" tag according to the stored notify flag, doing the tag call in a background task.
 * The trace tab opens the login screen instead when no user id is stored. A back press exits only
 * if it comes within 1.5 s of the previous one.
 */
package com.dorratec.huicheng.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;
import com.dorratec.huicheng.R;
import com.dorratec.huicheng.util.UserInfoUtil;

/**
 * TabActivity and its TabHost API are deprecated, so warnings are suppressed for the class.
 */
@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity implements View.OnClickListener {

	private TabHost mTabHost;

	/**
	 * These strings serve both as tab tags in initTab and as lookup keys in onClick, so each pair
	 * must match.
	 */
	private String TAB_TAG_HOME = "home";
	private String TAB_TAG_TRACE = "trace";
	private String TAB_TAG_CATEGORY = "catagory";
	private String TAB_TAG_CONVERT = "convert";
	private String TAB_TAG_USER = "user";
	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mTime;

	private PushAgent mPushAgent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		initTab();
		init();

		// mPushAgent must be assigned before the tag tasks below run, because both tasks read it
		// in doInBackground.
		mPushAgent = PushAgent.getInstance(getApplicationContext());
		mPushAgent.enable();

		// A notify flag of 1 adds the "notify_on" tag, and any other value deletes it.
		if (UserInfoUtil.getNotifyFlag() == 1) {
			new AddTagTask("notify_on").execute();
		} else {
			new DelTagTask("notify_on").execute();
		}

	}

	public void init() {
		findViewById(R.id.main_tab_home).setOnClickListener(this);
		findViewById(R.id.main_tab_trace).setOnClickListener(this);
		findViewById(R.id.main_tab_catagory).setOnClickListener(this);
		findViewById(R.id.main_tab_convert).setOnClickListener(this);
		findViewById(R.id.main_tab_user).setOnClickListener(this);
	}

	public void initTab() {

		mTabHost = getTabHost();
		Intent userIntent = new Intent(this, MyCenterActivity.class);
		userIntent.putExtra("prev", "main_tab");

		// Only the convert tab is a web page, opened with a fixed URL, title and prev extras, and
		// unlike the other tabs it gets no CLEAR_TOP flag.
		Intent convertIntent = new Intent(this, WebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("taoUrl", "http://www.shop.example/m/index.php?mod=goods&act=app_list&code=zhidemai");
		bundle.putString("title", "惠说");
		bundle.putString("prev" , "main_tab");
		convertIntent.putExtras(bundle);
		mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_HOME).setIndicator(TAB_TAG_HOME)
				.setContent(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_TRACE).setIndicator(TAB_TAG_TRACE)
				.setContent(new Intent(this, BrowseTraceActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_CATEGORY).setIndicator(TAB_TAG_CATEGORY)
				.setContent(new Intent(this, CategoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_CONVERT).setIndicator(TAB_TAG_CONVERT)
				.setContent(convertIntent));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_USER).setIndicator(TAB_TAG_USER)
				.setContent(userIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab_home:
			mTabHost.setCurrentTabByTag(TAB_TAG_HOME);
			break;
		case R.id.main_tab_trace:
			// With no stored user id, the login screen is opened and the current tab stays
			// selected.
			if (UserInfoUtil.getId() == 0) {

				Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			mTabHost.setCurrentTabByTag(TAB_TAG_TRACE);
			break;
		case R.id.main_tab_catagory:
			mTabHost.setCurrentTabByTag(TAB_TAG_CATEGORY);
			break;
		case R.id.main_tab_convert:
			mTabHost.setCurrentTabByTag(TAB_TAG_CONVERT);
			break;
		case R.id.main_tab_user:
			mTabHost.setCurrentTabByTag(TAB_TAG_USER);
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's ACTION_DOWN is consumed, and its ACTION_UP and all other keys go to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			long temp = System.currentTimeMillis();
			// For example, a first press at t=10000 shows the hint, and a second press at t=11200
			// gives a gap of 1200 ≤ 1500, so the app exits.
			if (temp - mTime > 1500) {
				Toast.makeText(MainTabActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mTime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent();
				// Broadcasts the action "ExitApp" before finishing this activity.
				intent.setAction("ExitApp");
				sendBroadcast(intent);
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Adds the tag off the UI thread and returns the result text, or "Fail" on any exception. With
	 * no onPostExecute, the returned text is never used.
	 */
	class AddTagTask extends AsyncTask<Void, Void, String> {
		String tagString;

		public AddTagTask(String tagString) {
			this.tagString = tagString;
		}

		@Override
		protected String doInBackground(Void... params) {
			String message = null;
			try {
				TagManager.Result result = mPushAgent.getTagManager().add(tagString);
				message = result.toString();
			} catch (Exception e) {
				e.printStackTrace();
				message = "Fail";
			}
			return message;
		}

	}

	/**
	 * Same as AddTagTask but deletes the tag.
	 */
	class DelTagTask extends AsyncTask<Void, Void, String> {
		String tagString;

		public DelTagTask(String tagString) {
			this.tagString = tagString;
		}

		@Override
		protected String doInBackground(Void... params) {
			String message = null;
			try {
				TagManager.Result result = mPushAgent.getTagManager().delete(tagString);
				message = result.toString();
			} catch (Exception e) {
				e.printStackTrace();
				message = "Fail";
			}
			return message;
		}

	}

}
