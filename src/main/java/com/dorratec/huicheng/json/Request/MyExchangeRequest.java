/*
 * Holds a page number and a status integer, both set at construction.
 */
package com.dorratec.huicheng.json.Request;

public class MyExchangeRequest extends BaseRequest{
	public int page;
	public int status;
	public MyExchangeRequest(int page,int status) {
		this.page = page;
		this.status = status;
	}
	
}
