/*
 * Fields shared by the response classes: server message and status, the interface number that
 * produced the response, and the HTTP code.
 */
package com.dorratec.huicheng.json.response;

/**
 * 所有响应的基类
 */
public class BaseResponse {
	public String msg;
	public int status;
	public int interfaceNo;
	public int responseCode;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setInterfaceNo(int interfaceNo) {
		this.interfaceNo = interfaceNo;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
}
