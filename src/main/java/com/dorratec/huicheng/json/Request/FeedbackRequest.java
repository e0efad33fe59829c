/*
 * Carries a connect string and a content string, both set once at construction.
 */
package com.dorratec.huicheng.json.Request;

public class FeedbackRequest extends BaseRequest{
	public String connect;
	public String content;

	public FeedbackRequest(String connect, String content){
		this.connect = connect;
		this.content = content;
	}
}
