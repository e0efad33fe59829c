/*
 * Pairs an imei with a client_id, both copied unchanged by the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class ApsRequest extends BaseRequest{
	public String imei;
	public String client_id;

	public ApsRequest(String imei, String client_id){
		this.imei = imei;
		this.client_id = client_id;
	}
}
