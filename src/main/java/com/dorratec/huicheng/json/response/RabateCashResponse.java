package com.dorratec.huicheng.json.response;

/**
*
* 	/user/rebate-cash.php
	deviceNum
	uid
    cashType
    alipay
	cashNum
    phone
*
* */
public class RabateCashResponse extends BaseResponse {
	/*
	 * 提现申请成功或者失败
	**/

}
