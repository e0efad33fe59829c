/*
 * Carries an email plus an int type.
 */
package com.dorratec.huicheng.json.Request;

public class FwdEamilRequest extends BaseRequest{
	public String email;
	public int type;
	public FwdEamilRequest(String email, int type){
		this.email = email;
		this.type = type;
	}
	/**
	 * Leaves type at 0, so FwdEamilRequest(x) gives the same fields as FwdEamilRequest(x, 0).
	 */
	public FwdEamilRequest(String email){
		this.email = email;
	}

}
