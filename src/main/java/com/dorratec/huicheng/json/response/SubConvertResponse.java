/*
 * Adds a single public message string to BaseResponse and nothing else.
 */
package com.dorratec.huicheng.json.response;

public class SubConvertResponse extends BaseResponse {

	public String message;
}
