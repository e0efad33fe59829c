/*
 * Holds an integer type and a page, set together by the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class MyOrderRequest extends BaseRequest{
	public int type;
	public int page;
	public MyOrderRequest(int type,int page){
		this.type = type;
		this.page = page;
	}
}
