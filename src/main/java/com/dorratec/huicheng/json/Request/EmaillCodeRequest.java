/*
 * Gathers credentials and device details into one payload, and uses type to route a single account
 * argument into either email or mobile.
 */
package com.dorratec.huicheng.json.Request;

public class EmaillCodeRequest extends BaseRequest{

	public int type;
	public String code;
	public String password;
	public String re_password;
	public String imei;
	public String client_id;
	public String sign;
	public String email;
	public String mobile;

	/**
	 * The account argument lands in email for type 1, in mobile for type 2.
	 */
	public EmaillCodeRequest(int type, String code, String password, String re_password, String account, String imei, String client_id, String sign){
		this.type = type;
		this.code = code;
		this.password = password;
		this.re_password = re_password;
		this.imei = imei;
		this.client_id = client_id;
		this.sign = sign;
		// Any type other than 1 or 2 stores account nowhere, so both email and mobile stay null;
		// for example, type 3 drops the account.
		if(type == 1){
			this.email = account;
		}else if(type == 2){
			this.mobile = account;
		}
		
	}
}
