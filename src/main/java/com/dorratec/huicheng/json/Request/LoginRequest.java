/*
 * Bundles an account and password with an imei and client_id; the constructor copies all four
 * values in parameter order.
 */
package com.dorratec.huicheng.json.Request;

public class LoginRequest extends BaseRequest{
	public String account;
	public String password;
	public String imei;
	public String client_id;

	public LoginRequest(String account, String password, String imei, String client_id){
		this.account = account;
		this.password = password;
		this.imei = imei;
		this.client_id = client_id;
	}
}
