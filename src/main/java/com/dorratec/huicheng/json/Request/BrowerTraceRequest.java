/*
 * Carries a single page number, set by its only constructor.
 */
package com.dorratec.huicheng.json.Request;

public class BrowerTraceRequest extends BaseRequest {
	
	public int page;
	
	public BrowerTraceRequest(int page){
		this.page  = page;
	}
}
