/*
 * Pairs an email with a code; the constructor stores both exactly as given.
 */
package com.dorratec.huicheng.json.Request;

public class EmailBindRequest extends BaseRequest{
	public String email;
	public String code;
	
	public EmailBindRequest(String email, String code){
		this.email  = email;
		this.code = code;
	}
}
