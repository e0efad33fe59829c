/*
 * LoadDataTask calls getResponse off the main thread, then onReceiveData with a non-null result,
 * or overTime.
 */
package com.dorratec.huicheng.impl;

/**
 * 访问服务器的回调接口
 */
public interface AccessServerInterface {
	void accessServer(int interfaceNo);

	/** 在后台线程中执行 */
	Object getResponse(int interfaceNo);

	void onReceiveData(Object obj);

	void overTime();
}
