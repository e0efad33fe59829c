package com.dorratec.huicheng.json.response;

/**
*
* 	/user/find-order.php
	deviceNum
	uid
	order_id : 订单号
*
* */
public class FindOrderResponse extends BaseResponse {
	/*
	 * message/order_id
	 */
    public String	message;

}
