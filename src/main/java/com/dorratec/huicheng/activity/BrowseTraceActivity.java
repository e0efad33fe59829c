/*
 * Browse history tab: it keeps WorthBuyActivity's list and paging but fetches pages from the
 * browse trace interface, and it hides the back button.
 */
package com.dorratec.huicheng.activity;

import android.os.Bundle;

import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.json.Request.BrowerTraceRequest;

/**
 * 浏览足迹(标签页): 列表与翻页同值得买, 只换了请求
 */
public class BrowseTraceActivity extends WorthBuyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so this title is the last one set.
		setTitleAndBackListener("浏览足迹", this);
		goneBack();
	}

	/** 父类只请求 56, 这里换成浏览足迹(37) */
	@Override
	public Object getResponse(int interfaceNo) {
		// interfaceNo is ignored, so every request the parent starts loads the trace page held in
		// the inherited page field.
		return mJsonFactory.getData(AppConst.URL_BROWSE_TRACE, new BrowerTraceRequest(page), 37);
	}
}
