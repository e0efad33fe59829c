package com.dorratec.huicheng.json.response;

/**
 * 提交手机验证码 结果
 * 
 */
public class MobileCodeCheckResponse extends BaseResponse {
}
