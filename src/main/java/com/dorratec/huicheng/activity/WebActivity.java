/*
 * Web page screen driven by the starting Intent's extras. A non-empty numIid takes priority and is
 * sent with tcFrom to interface 26, and the returned url is then loaded. Otherwise taoUrl is
 * loaded if present, then mallUrl. With none of them the WebView stays blank. JavaScript is
 * enabled for every page.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.ConvertTaoRequest;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.ConvertTaoResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.ToastUtil;

/**
 * 网页界面: numIid 先转换成购买链接(26)再打开, taoUrl/mallUrl 直接打开
 */
public class WebActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private WebView mWebView;
	private String numIid;
	private String tcFrom;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// The starting Intent must carry extras, because the title, prev flag and every URL key
		// are read from this bundle.
		Bundle bundle = getIntent().getExtras();
		// The title falls back to search_keyword when no title extra is set.
		setTitleAndBackListener(bundle.getString("title", bundle.getString("search_keyword")), this);
		if ("main_tab".equals(bundle.getString("prev"))) {
			goneBack();
		}
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// passing it to another app.
		mWebView.setWebViewClient(new WebViewClient());
		numIid = bundle.getString("numIid");
		tcFrom = bundle.getString("tcFrom");
		if (StringUtil.isNotEmpty(numIid)) {
			showPd();
			accessServer(26);
		} else if (bundle.containsKey("taoUrl")) {
			mWebView.loadUrl(bundle.getString("taoUrl"));
		} else if (bundle.containsKey("mallUrl")) {
			mWebView.loadUrl(bundle.getString("mallUrl"));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			onBackPressed();
		}
	}

	@Override
	public void accessServer(int interfaceNo) {
		new LoadDataTask().execute(interfaceNo, this, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		if (interfaceNo == 26) {
			return mJsonFactory.getData(AppConst.URL_CONVERT_TAO, new ConvertTaoRequest(numIid, tcFrom), 26);
		}
		return null;
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof ConvertTaoResponse) {
			// The converted url is loaded only once the reply arrives; on a timeout nothing is
			// loaded.
			mWebView.loadUrl(((ConvertTaoResponse) obj).url);
		} else if (obj instanceof BaseResponse && StringUtil.isNotEmpty(((BaseResponse) obj).msg)) {
			ToastUtil.show(this, ((BaseResponse) obj).msg);
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
