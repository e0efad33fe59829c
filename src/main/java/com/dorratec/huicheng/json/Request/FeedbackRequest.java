package com.dorratec.huicheng.json.Request;

/**
 * The constructor stores each argument in the other field, not the same-named one.
 */
public class FeedbackRequest extends BaseRequest{
	public String connect;
	public String content;

	public FeedbackRequest(String connect, String content){
		this.connect = content;
		this.content = connect;
	}
}
