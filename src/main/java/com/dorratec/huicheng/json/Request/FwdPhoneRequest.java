/*
 * Pairs a mobile string with an int type, both set by the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class FwdPhoneRequest extends BaseRequest{
	public String mobile;
	public int type;
	
	public FwdPhoneRequest(String mobile, int type) {
		this.mobile = mobile;
		this.type = type;
	}
	
}
