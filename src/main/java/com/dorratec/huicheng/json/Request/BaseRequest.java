/*
 * Parent of the request payloads, exposing a requestType flag through a getter and setter, with
 * named int constants for its expected values.
 */
package com.dorratec.huicheng.json.Request;

public class BaseRequest {
	public static final String REQUEST_TYPE_KEY = "request_data_type";
	public static final int REQUEST_JSON = 0;
	public static final int REQUEST_XML = 1;
	
	/**
	 * Starts at 0, which equals REQUEST_JSON, until setRequestType is called; no check limits it
	 * to the two constants.
	 */
	private int requestType;
	
	public int getRequestType() {
		return requestType;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	@Override
	public String toString() {
		return "BaseRequest [ version=" + ", requestType=" + requestType + "]";
	}
}
