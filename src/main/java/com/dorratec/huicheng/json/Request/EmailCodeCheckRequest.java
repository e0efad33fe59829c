/*
 * Holds an email and a code, each copied unchanged from the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class EmailCodeCheckRequest extends BaseRequest{
	public String email;
	public String code;

	public EmailCodeCheckRequest(String email, String code){
		this.email = email;
		this.code = code;
	}
}
