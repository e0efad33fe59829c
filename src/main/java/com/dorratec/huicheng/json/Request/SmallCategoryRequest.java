/*
 * Carries one integer id, set by the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class SmallCategoryRequest extends BaseRequest {
	public int id;
	public SmallCategoryRequest(int id) {
		this.id=id;
	}
}
