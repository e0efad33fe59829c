package com.dorratec.huicheng.json.response;

/**
 * 邮箱验证码验证结果
 * 
 */
public class EmailCodeCheckResponse extends BaseResponse {
	/*
	 * code
	 */
}
