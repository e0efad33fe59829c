/*
 * Adds a single download string to the BaseResponse fields.
 */
package com.dorratec.huicheng.json.response;

public class IsExpireResponse extends BaseResponse {
	public String download;
}
