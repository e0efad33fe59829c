/*
 * Adds no fields; only the BaseResponse fields are carried.
 */
package com.dorratec.huicheng.json.response;

public class SearchKeyResponse extends BaseResponse {
}
