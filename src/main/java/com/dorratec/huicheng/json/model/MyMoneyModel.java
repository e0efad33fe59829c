package com.dorratec.huicheng.json.model;

/*


user/amount-list.php?type=proxy
type：all:全部，unconsume ：未核销 ，submit:  交易成功，invalid : 交易失败，proxy： 代理收益
"{
    "status": "2。 0:交易删除状态，1;未支付   2：支付成功 5：确认收货",
    "money": "￥-18.88",
    "desc": "提现",
    "add_time": "2015/12/10 11:12",
    "type": 1
},"*/
public class MyMoneyModel {
	public String status;

	/**
	 * The sign sits after the currency symbol, as in ￥-18.88, so the ￥ must be stripped before
	 * reading it as a number.
	 */
	public String money;

	public String desc;

	/**
	 * 时间
	 */
	public String add_time;

	public String type;
}
