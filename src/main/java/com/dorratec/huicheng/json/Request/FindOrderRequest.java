/*
 * Wraps one order string, set through the single constructor.
 */
package com.dorratec.huicheng.json.Request;

public class FindOrderRequest extends BaseRequest{

	public String order;
	public FindOrderRequest(String order) {
		this.order = order;
	}
	
}
