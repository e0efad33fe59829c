package com.dorratec.huicheng.json.response;

/**
 * 邮箱验证码下发
 * 
 */
public class EmaillCodeResponse extends BaseResponse {
	/*
	 * code
	 */

	/*
	 * 1: 邮件已经发送成功 2：账号不存在 3：验证码发送失败 4：密码错误
	 */
}
