/*
 * Search screen. A keyword can be submitted from the search button, the Enter key or a generated
 * keyword chip. Each path stores the text in title and, for a logged-in user, shows progress and
 * starts request 28; a user id of 0 instead opens LoginActivity. getResponse builds the request
 * from title and the app version. onReceiveData opens WebActivity with the returned search_url and
 * keyword, or CategoryDetailActivity with title when no URL comes back. onKeyFlag, reset by text
 * edits and onResume, keeps one Enter press from searching twice.
 */
package com.dorratec.huicheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.SearchRequest;
import com.dorratec.huicheng.json.response.SearchResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.List;

/**   
 * @notes 搜索界面    
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		AccessServerInterface {

	private TextView search;
	public EditText inputText;
	private ImageView back, clean, more;
	private LinearLayout  lines;  
	/**
	 * Shared between every submit path and getResponse; it holds the most recently submitted
	 * keyword.
	 */
	private String title;
	boolean isFocus = false;
	private boolean onKeyFlag = false; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initViews(); 
	}

	private void initViews() {
		back = (ImageView) findViewById(R.id.search_back);
		clean = (ImageView) findViewById(R.id.search_title_del);
		search = (TextView) findViewById(R.id.bt_fanlib_search);
		lines = (LinearLayout) findViewById(R.id.search_lins); 
		inputText = (EditText) findViewById(R.id.search_title_info);
		more = (ImageView) findViewById(R.id.search_help_more);
		back.setOnClickListener(this);
		clean.setOnClickListener(this);
		search.setOnClickListener(this);
		more.setOnClickListener(this);
		inputText.setOnKeyListener(onKeyListener);  
		inputText.addTextChangedListener(textWatcher);  
	} 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_title_del:
			inputText.setText("");
			break; 
		case R.id.search_back:
			onBackPressed();
			break;  
		case R.id.bt_fanlib_search:
			// The button checks login before checking the text, while the Enter path checks that
			// the text is non-empty first.
			if(0==UserInfoUtil.getId()){
	  
				Intent mIntent = new Intent(this,LoginActivity.class);
				startActivity(mIntent);
			}else{
				title = inputText.getText().toString();
				if (StringUtil.isNotEmpty(title)) {
					if (0 == StringUtil.indexOf(title, "http://")) {
						ToastUtil.show(this, "请输入宝贝标题或关键字"); 
						return;
					}  
					showPd("搜索中，请稍后...");
					accessServer(28);
				} else {
					ToastUtil.show(this, "请输入宝贝标题或关键字"); 
				} 

			}
			break;
		case R.id.search_help_more:
			Intent intent = new Intent(this,ProblemActivity.class); 
			startActivity(intent);
			break;
		}
	}

	@Override
	public void accessServer(int interfaceNo) {
		LoadDataTask mLoadDataTask = new LoadDataTask();
		mLoadDataTask.execute(interfaceNo, this, this);
	}

	@Override
	public void overTime() {
		closePd();
	} 

	/**
	 * 搜索关键字发生改变
	 */
	TextWatcher textWatcher = new TextWatcher() { 
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any edit re-arms Enter handling for the next submit.
			onKeyFlag = false;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) { 
			if (StringUtil.isNotEmpty(inputText.getText().toString())) {
				clean.setVisibility(View.VISIBLE);
			} else {
				clean.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 搜索回车事件监听器
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
 
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Enter arrives as separate key events such as down and up. The first one searches and
			// sets onKeyFlag, so the rest are ignored until the text changes or the activity
			// resumes.
			if (keyCode == KeyEvent.KEYCODE_ENTER && !onKeyFlag) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				} 
				title = inputText.getText().toString();
				if (StringUtil.isNotEmpty(title)) {
					if(0==UserInfoUtil.getId()){
						Intent mIntent = new Intent(SearchActivity.this,LoginActivity.class);
						startActivity(mIntent);
						// In the not-logged-in case the key is reported unhandled, but the flag
						// still blocks further Enter events.
						onKeyFlag = true;
						return false;
					}else{
						showPd("搜索中，请稍后...");
						accessServer(28);
					}
				}
				
				// Empty text also sets the flag and consumes the key without searching.
				onKeyFlag = true;
				return true;
			}
			return false;
		}
	};
 
	public void onFocusChange(final View v, boolean focus) { 
		isFocus = focus;
		// 显示或隐藏键盘
		Handler handler = new Handler();
		// isFocus is read when the runnable runs 300 ms later, so if focus changes twice within
		// that time, the latest state decides whether the keyboard is shown or hidden.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final InputMethodManager imm = (InputMethodManager) inputText.getContext() .getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				} else {
					imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
				}
			} 
		}, 300);
	} 
	    
	@Override
	public Object getResponse(int interfaceNo) {
		Object object = null;
		switch (interfaceNo) { 
		case 28:    
			SearchRequest mSearchRequest = new SearchRequest(title, 0, 1,
					SystemUtil.getVersion(this)); 
			object = mJsonFactory.getData(
					"http://www.mall.example/plugin.php?mod=mobile_app&act=api&m=Search&a=searchByKeyword", mSearchRequest,
					28);
			break;
		} 
		// Any interface number other than 28 yields null.
		return object;
	} 
 
	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof SearchResponse) {
			SearchResponse searchResponse = (SearchResponse) obj; 
			if(StringUtil.isNotEmpty(searchResponse.search_url)){
				Intent intent = new Intent();
		        Bundle bundle = new Bundle();
		        intent.setClass(SearchActivity.this, WebActivity.class);
		        bundle.putString("taoUrl", searchResponse.search_url);
		        bundle.putString("search_keyword",searchResponse.keyword);
		        intent.putExtras(bundle);
		        startActivity(intent);
			} else{
				Intent intent = new Intent(SearchActivity.this, CategoryDetailActivity.class);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		} 
	}
 
	@Override
	public void onResume() {
		super.onResume();
		// Returning here, for example from LoginActivity or a results screen, lets Enter search
		// again.
		onKeyFlag = false;
	} 
	/**
	 * 绘出搜索关键字的TextView
	 */
	private void addSearchKeyTextView(List<String> keyList) { 
		
		// Chips are laid out three per row. With 7 keywords, rows are added after indexes 2 and 5,
		// and at index 6 the last row, holding one chip, is added before the loop breaks. An empty
		// list adds nothing.
		int changeLine = 3;// 所在行 的个数
		int num = 0;// 所在行循环次数
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);// 水平显示
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < keyList.size(); i++) {
			final String keyStr = keyList.get(i);
			View view = View.inflate(this, R.layout.item_text, null);
			TextView textView = (TextView) view
					.findViewById(R.id.item_text_info);
			textView.setText(keyStr);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					title = keyStr;
					if (StringUtil.isNotEmpty(title)) {
						if(0==UserInfoUtil.getId()){
							Intent mIntent = new Intent(SearchActivity.this,LoginActivity.class);
							startActivity(mIntent);
						}else{
							showPd("搜索中，请稍后...");
							accessServer(28);
						}
						 
					}
					
				}
			});
			layout.addView(view, params); 
			num++;// 所在行循环次数
			if (num == changeLine) {// 每行显示个数一样,则换行
				lines.addView(layout, params); 
				num = 0;
				layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.HORIZONTAL);// 水平显示 
			}
			if (i == keyList.size() - 1) {// 控件循环结束时直接添加布局
				lines.addView(layout, params);
				break;
			}
		}
	}
 
}
