/*
 * Adds a single url string to the BaseResponse fields.
 */
package com.dorratec.huicheng.json.response;

public class ConvertTaoResponse extends BaseResponse {
	public String url;
}
