/*
 * Same four user fields as LoginReponse, on top of BaseResponse.
 */
package com.dorratec.huicheng.json.response;

public class ThirdLoginResponse extends BaseResponse {
	public int userid;
	public String session_token;
	public String avatar;
	public String username;
}
