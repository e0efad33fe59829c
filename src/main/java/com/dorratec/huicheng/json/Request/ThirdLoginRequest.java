/*
 * Carries a code, a type string, an imei and a client_id; the constructor takes code before type.
 */
package com.dorratec.huicheng.json.Request;

public class ThirdLoginRequest extends BaseRequest{
	public String code;
	public String type;
	public String imei;
	public String client_id;

	public ThirdLoginRequest(String code,String type,String imei,String client_id){
		this.type = type;
		this.code = code;
		this.imei = imei;
		this.client_id = client_id;
	}
}
