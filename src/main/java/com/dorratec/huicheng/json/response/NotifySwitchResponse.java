package com.dorratec.huicheng.json.response;

/**
 * 消息推送开关 结果
 * 
 */
public class NotifySwitchResponse extends BaseResponse {
}
