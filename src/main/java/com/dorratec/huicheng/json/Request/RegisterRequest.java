/*
 * Collects email, username, password and referral strings into one payload; the constructor
 * assigns them in parameter order without checking them.
 */
package com.dorratec.huicheng.json.Request;

public class RegisterRequest extends BaseRequest{
	public String email;
	public String username;
	public String password;
	public String referral;

	public RegisterRequest(String email, String username, String password, String referral){
		this.email = email;
		this.username = username;
		this.password = password;
		this.referral = referral;
	}
}
