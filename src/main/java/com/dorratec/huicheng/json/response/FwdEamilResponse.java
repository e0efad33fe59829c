/*
 * Adds one field to BaseResponse, the email_goto_url string, with a plain getter and setter.
 */
package com.dorratec.huicheng.json.response;

public class FwdEamilResponse extends BaseResponse {

	public String email_goto_url;

	public String getEmail_goto_url() {
		return email_goto_url;
	}

	public void setEmail_goto_url(String email_goto_url) {
		this.email_goto_url = email_goto_url;
	}
}
