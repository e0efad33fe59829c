/*
 * Adds userid, session_token, avatar and username to the base fields.
 */
package com.dorratec.huicheng.json.response;

public class LoginReponse extends BaseResponse {
	public int userid;
	public String session_token;
	public String avatar;
	public String username;
}
