package com.dorratec.huicheng.json.response;

/**
 * 手机找单
 * 
 */
public class JifenbaoResponse extends BaseResponse {
	/*
	 * order_id deviceNum/uid/token
	 */
}
