/*
 * Carries one integer status, the only value set at construction.
 */
package com.dorratec.huicheng.json.Request;

public class NotifySwitchRequest extends BaseRequest{
	public int status;

	public NotifySwitchRequest(int status){
		this.status = status;
	}
}
