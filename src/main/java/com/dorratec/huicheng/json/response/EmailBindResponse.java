package com.dorratec.huicheng.json.response;

/**
 * 邮箱绑定结果
 * 
 */
public class EmailBindResponse extends BaseResponse {
	/*
	 * email
	 */
}
