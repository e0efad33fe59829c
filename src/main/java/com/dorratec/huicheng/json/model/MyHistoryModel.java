package com.dorratec.huicheng.json.model;

/*
 * /user/cash-list.php?type=1
   "{
    "status": "未支付",
    "money": "￥10.00",
    "add_time": "2015-07-15",
    "status_flag": 0,
    "jifenbao": "￥10.00"
    },"
 */
public class MyHistoryModel {

	/**
	 * 未支付
	 */
	public String status;

	/**
	 * 提现金额
	 */
	public String money;

	/**
	 * 时间
	 */
	public String add_time;

	/**
	 * 支付宝账号
	 */
	public String alipay;

	/**
	 * 0：未支付 ，1：已支付 ,2: 已驳回
	 */
	public int status_flag;

	/**
	 * 提现积分
	 */
	public String jifenbao;
}
