/*
 * Adds a single int jifenbao count to BaseResponse, with no accessors.
 */
package com.dorratec.huicheng.json.response;

public class SurePunchCardResponse extends BaseResponse {
	public int jifenbao;
	/*
	* {
    "status": "-1",
    "message": "",
    "jifenbao": 3
     }*/
}
