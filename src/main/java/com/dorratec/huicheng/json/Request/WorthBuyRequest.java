/*
 * Carries one page number, set through its only constructor.
 */
package com.dorratec.huicheng.json.Request;

public class WorthBuyRequest extends BaseRequest{
	public int page;
	public WorthBuyRequest(int page){
		this.page = page;
	}
}
