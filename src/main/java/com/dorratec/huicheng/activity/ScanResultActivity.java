/*
 * Shows the outcome of a QR scan. When the "result" extra equals "success", it sets up a WebView
 * and loads the scanned URL; otherwise it hides the WebView and shows the raw URL as text. Links
 * tapped inside the page go through mWebViewClient, which looks for a numeric item id in the link.
 * If it finds one, it stores the id in numIid and starts request 26 through accessServer;
 * getResponse builds that request from numIid, and onReceiveData loads the returned url into the
 * same WebView. A gesture detector on the WebView hides or shows the navigation bar on vertical
 * drags.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.ConvertTaoRequest;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.ConvertTaoResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @notes 扫描二维码结果界面 
 */
public class ScanResultActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface,View.OnTouchListener,GestureDetector.OnGestureListener {

	private ImageView mBackWard, mForward, mRefresh;   
	private WebView mWebView;  
	private View webBarView;
	 
	/**
	 * Replacement page that onReceivedError renders for any load error other than ERROR_UNKNOWN.
	 */
	String errorHtml = "<html><body>" + "系统忙碌，请稍后重试!" + "</body></html>";
	//手势滑动
	private GestureDetector mGestureDetector = null;
	/**
	 * Written by shouldOverrideUrlLoading and read and cleared by getResponse; a non-empty value
	 * means a link was taken over for conversion.
	 */
	private String numIid = ""; //商品Id 
	private String scanUrl = ""; //扫描二维码url
	private String scanResult =""; // 扫描结果

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);
		Bundle bundle = getIntent().getExtras(); 
		scanUrl = bundle.getString("url"); // 网页地址
		String  title = bundle.getString("title"); // 网页标题
		setTitleAndBackListener(title, this); 
		scanResult=bundle.getString("result");
		// initviews must run before loadUrl so the WebViewClient is attached and catches links
		// from the very first page.
		initviews();  
		if("success".equals(scanResult)){
			mWebView.loadUrl(scanUrl);
		}
	}      
 
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.back_web:
			mWebView.goBack();
			break;
		case R.id.forward_web:
			mWebView.goForward();
			break;
		case R.id.refresh_web:
			mWebView.reload();
			break;
		}
	} 

	@Override
	public void accessServer(int interfaceNo) {
		showPd();
		LoadDataTask mLoadDataTask = new LoadDataTask(); 
		// The activity is passed to the task both as context and as the AccessServerInterface;
		// getResponse and onReceiveData below are its side of that exchange.
		mLoadDataTask.execute(interfaceNo, this, this);
	}

	@Override
	public void overTime() {
		closePd();
	}

	@Override
	public Object getResponse(int interfaceNo) {
		Object object = null;
		switch (interfaceNo) { 
		case 26:      
			// Built from the current numIid, which is then cleared. Otherwise a later link with no
			// id would still see the old value and trigger a second conversion instead of loading
			// normally.
			ConvertTaoRequest mConvertTaoRequest = new ConvertTaoRequest(
					numIid, "");
			numIid="";
			object = mJsonFactory
					.getData("http://www.mall.example/plugin.php?mod=mobile_app&act=api&m=ConvertTaobao&a=danpin",
							mConvertTaoRequest, 26);
			break;
		}
		// Any interface number other than 26 yields null.
		return object;
	}  

	@Override
	public void onReceiveData(Object obj) {
		closePd();  
		if (obj instanceof ConvertTaoResponse) {
			ConvertTaoResponse mConvertTaoResponse = (ConvertTaoResponse) obj;
			// An empty converted url leaves the current page in place; for other BaseResponse
			// objects, only a non-empty msg is shown as a toast.
			if (StringUtil.isNotEmpty(mConvertTaoResponse.url)) {
				mWebView.loadUrl(mConvertTaoResponse.url); 
			}
		} else if (obj instanceof BaseResponse) {
			BaseResponse mBaseResponse = (BaseResponse) obj;
			if (StringUtil.isNotEmpty(mBaseResponse.msg)) {
				ToastUtil.show(this, mBaseResponse.msg);
			}
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	public void initviews() {
		mWebView = (WebView) findViewById(R.id.web_news);    
		// Only the success case wires the WebView, toolbar buttons, touch listener and gesture
		// detector; the other case uses only the plain text layout.
		if("success".equals(scanResult)){
			mWebView.setVisibility(View.VISIBLE);  
			LinearLayout mLinearLayout=(LinearLayout)findViewById(R.id.lay_result);
			mLinearLayout.setVisibility(View.GONE);
			mWebView.setVerticalScrollbarOverlay(true); 
			mWebView.setBackgroundColor(Color.TRANSPARENT); 
			mWebView.setHorizontalScrollbarOverlay(false);  
			mWebView.setVerticalScrollBarEnabled(true);   
			mWebView.setHorizontalScrollBarEnabled(false);
			mWebView.getSettings().setDefaultTextEncodingName("utf-8");  
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setUseWideViewPort(true);  
			mWebView.getSettings().setLoadWithOverviewMode(true); 
			mWebView.getSettings().setDomStorageEnabled(true);   
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存  
			mWebView.setWebViewClient(mWebViewClient);  
			mWebView.setOnTouchListener(this);
			mGestureDetector = new GestureDetector(this);
			mBackWard = (ImageView) findViewById(R.id.back_web);
			mForward = (ImageView) findViewById(R.id.forward_web);
			mRefresh = (ImageView) findViewById(R.id.refresh_web);
			mRefresh.setOnClickListener(this);
			mForward.setOnClickListener(this);
			mBackWard.setOnClickListener(this);
			webBarView=findViewById(R.id.web_lin);
			// Drawable alpha runs 0–255, so 150 makes the bar's background about 59% opaque.
			webBarView.getBackground().setAlpha(150);
		}else{
			mWebView.setVisibility(View.GONE);
			LinearLayout mLinearLayout=(LinearLayout)findViewById(R.id.lay_result);
			mLinearLayout.setVisibility(View.VISIBLE);
			TextView mTxt_url=(TextView)findViewById(R.id.txtUrl);
			mTxt_url.setText(scanUrl);
		}
	}
	
	WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			// Back and forward buttons follow the WebView history on each history update, page
			// start and page finish.
			mBackWard.setEnabled(view.canGoBack());
			mForward.setEnabled(view.canGoForward());
		} 

		@Override
		public void onPageFinished(WebView view, String url) {
			mBackWard.setEnabled(view.canGoBack());
			mForward.setEnabled(view.canGoForward());
			// The refresh icon shows a cancel image while a page loads and the refresh image once
			// it finishes; either way a click calls reload.
			mRefresh.setImageResource(R.drawable.img_web_refresh);   
			closePd();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showPd();
			mBackWard.setEnabled(view.canGoBack());
			mForward.setEnabled(view.canGoForward());
			mRefresh.setImageResource(R.drawable.img_web_cancel);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Any error except ERROR_UNKNOWN swaps in errorHtml with no base URL.
			if (errorCode != WebViewClient.ERROR_UNKNOWN) {
				view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8",
						null);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("url", url); 
			// Example: a URL containing "key=12345&" gives numIid "12345". Failing that,
			// "itemId=678%22" (%22 being an encoded double quote) gives "678". With neither match,
			// numIid keeps its current value.
			Pattern mPattern = Pattern.compile("key=(\\d+)&");
			Matcher mMatcher = mPattern.matcher(url);  
			if (mMatcher.find()) {
				numIid = mMatcher.group(1);  
			}else {
				Pattern mPattern1 = Pattern.compile("itemId=(\\d+)%22");
				Matcher mMatcher1 = mPattern1.matcher(url);  
				if(mMatcher1.find()){
					numIid = mMatcher1.group(1);
				}
			} 
			if (StringUtil.isNotEmpty(numIid)) {
				view.stopLoading(); 
				 
				showPd();
				accessServer(26); 
			} else {
				view.loadUrl(url);
			}
			// Returning true in both branches means the WebView never loads the URL by itself; the
			// no-id branch loads it explicitly.
			return true;
		}
	};
 
	@Override
	public void onStart() {
		super.onStart();
	}
 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each gesture callback returns false, so the detector only watches the touches and the
		// WebView still scrolls normally.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) { 
		// e1 is the down event and e2 the current one. Down at y=400 and now at y=330 is an upward
		// drag of 70 > 50, so the bar hides; a downward drag of more than 50 shows it. A move with
		// zero horizontal change toggles nothing.
		if ((e1.getY() - e2.getY() > 50) && (Math.abs(distanceX) > 0)) { 
			webBarView.setVisibility(View.GONE);
		} 
		if ((e2.getY() - e1.getY() > 50) && (Math.abs(distanceX) > 0)) { 
			webBarView.setVisibility(View.VISIBLE);
		}  
		return false;
	} 

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
