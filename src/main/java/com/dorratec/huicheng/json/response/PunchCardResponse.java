/*
 * Adds two int counts and a url string to BaseResponse, with no methods.
 */
package com.dorratec.huicheng.json.response;

public class PunchCardResponse extends BaseResponse {
	public int jifenbao;
	public int webset_jifenbao;
	public String url;
	/*
	 * {
	 * "status": "-1",
	 * "message": "",
	 * "jifenbao": 1,
	 * "webset_jifenbao": 5
	 * }*/
}
