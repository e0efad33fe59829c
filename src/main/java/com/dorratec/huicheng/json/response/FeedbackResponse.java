package com.dorratec.huicheng.json.response;

/**
*
* 	/user/feedback.php
	deviceNum
	uid
	phone
	realName
	sex : 0 
	desc : 大家好
*
* */
public class FeedbackResponse extends BaseResponse {
}
