/*
 * Holds an integer type and a page, assigned in constructor order.
 */
package com.dorratec.huicheng.json.Request;

public class MyHistoryRequest extends BaseRequest{
	public int type;
	public int page;

	public MyHistoryRequest(int type, int page){
		this.type = type;
		this.page = page;
	}
}
