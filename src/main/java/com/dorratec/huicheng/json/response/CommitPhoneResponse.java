package com.dorratec.huicheng.json.response;

/**
 * 提交手机号码
 * 
 */
public class CommitPhoneResponse extends BaseResponse {
	/*
	 * phone
	 */
}
