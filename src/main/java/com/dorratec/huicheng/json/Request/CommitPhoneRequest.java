/*
 * Pairs a mobile value with a code, both copied straight from the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class CommitPhoneRequest extends BaseRequest{
	public String mobile;
	public String code;

	public CommitPhoneRequest(String mobile, String code){
		this.mobile = mobile;
		this.code = code;
	}
}
