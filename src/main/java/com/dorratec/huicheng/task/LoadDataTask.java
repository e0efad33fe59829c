/*
 * Runs one AccessServerInterface request on a background thread and reports the result on the main
 * thread. doInBackground reads params[0] as the interface number and params[1] as the callback; it
 * reads no other params.
 */
package com.dorratec.huicheng.task;

import android.os.AsyncTask;

import com.dorratec.huicheng.impl.AccessServerInterface;

/**
 * 参数: 接口号, AccessServerInterface, Context
 */
public class LoadDataTask extends AsyncTask<Object, Void, Object> {
	/**
	 * Set in doInBackground so that onPostExecute, which runs later on the main thread, can reach
	 * the same callback.
	 */
	private AccessServerInterface accessServerInterface;

	@Override
	protected Object doInBackground(Object... params) {
		accessServerInterface = (AccessServerInterface) params[1];
		// The first param must be an Integer; any other type throws ClassCastException during the
		// cast.
		return accessServerInterface.getResponse((Integer) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null result, whether from a failed request or returned by the callback itself, is
		// reported as overTime.
		if (result != null) {
			accessServerInterface.onReceiveData(result);
		} else {
			accessServerInterface.overTime();
		}
	}
}
