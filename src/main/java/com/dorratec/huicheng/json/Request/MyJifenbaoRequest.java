/*
 * Carries one page number, supplied through the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class MyJifenbaoRequest extends BaseRequest{
	public int page;

	public MyJifenbaoRequest(int page){
		this.page = page;
	}
}
