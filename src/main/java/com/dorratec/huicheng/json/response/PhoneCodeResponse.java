package com.dorratec.huicheng.json.response;

/**
 * 电话验证码下发
 * 
 */
public class PhoneCodeResponse extends BaseResponse {
	/*
	 * phone
	 */
}
