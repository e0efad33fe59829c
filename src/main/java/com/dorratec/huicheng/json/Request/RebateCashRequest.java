/*
 * Carries a single float money value given to the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class RebateCashRequest extends BaseRequest{  
	public float money;
	public RebateCashRequest(float money) {
		this.money = money;
	}
}
