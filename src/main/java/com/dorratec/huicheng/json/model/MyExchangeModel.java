package com.dorratec.huicheng.json.model;

/**
 * type is text ("0" or "1"), while status_flag is an int; pay carries the ￥ sign, as in ￥5.00.
 */
public class MyExchangeModel {
	/**
	 * add_time : 2015/12/10 14:12
	 * gift_name : 小肉肠
	 * type : 0(兑换金额单位 0红包 、1元，保持兼容)
	 * pay : ￥5.00 (积分宝(单位元 ))
	 * status : 处理中、已完成、已驳回
	 * status_flag : 0、1、2、
	 */
	public String add_time;
	public String gift_name;
	public String type;
	public String pay;
	public String status;
	public int status_flag;
}
