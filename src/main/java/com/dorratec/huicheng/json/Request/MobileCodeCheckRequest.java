/*
 * Pairs a mobile string with a code, each copied unchanged by the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class MobileCodeCheckRequest extends BaseRequest{
	public String mobile;
	public String code;
	
	public MobileCodeCheckRequest(String mobile, String code) {
		this.mobile = mobile;
		this.code = code;
	}
}
