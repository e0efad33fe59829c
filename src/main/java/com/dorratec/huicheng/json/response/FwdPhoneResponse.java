/*
 * Declares no fields, so the phone and url_validate keys named below are not stored.
 */
package com.dorratec.huicheng.json.response;

public class FwdPhoneResponse extends BaseResponse {
	/*
	 * phone url_validate
	 */
}
