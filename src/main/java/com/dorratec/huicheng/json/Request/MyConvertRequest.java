/*
 * Carries a single page number given to the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class MyConvertRequest extends BaseRequest{
	public int page;

	public MyConvertRequest(int page){
		this.page = page;
	}
}
