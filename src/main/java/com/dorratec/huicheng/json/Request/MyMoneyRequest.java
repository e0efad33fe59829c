/*
 * Wraps a single page integer, set when the object is constructed.
 */
package com.dorratec.huicheng.json.Request;

public class MyMoneyRequest extends BaseRequest{
	public int page;
	public MyMoneyRequest(int page) {
		this.page = page;
	}
}
