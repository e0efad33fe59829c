/*
 * Adds a single download string to the BaseResponse fields.
 */
package com.dorratec.huicheng.json.response;

public class IsUpdateResponse extends BaseResponse {
	public String download;
}
