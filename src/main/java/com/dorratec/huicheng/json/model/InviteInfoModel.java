package com.dorratec.huicheng.json.model;

/**
 * total_award is preformatted text with the ￥ sign, such as ￥100.00; username is absent from the
 * sample and then null.
 */
public class InviteInfoModel {
	/*
	 * "{
	 * "reg_time":"2015/12/10 12:12",
	 * "total_award":"￥100.00",
	 *
	 * " },"
	 */

	/**
	 * 注册时间
	 */
	public String reg_time;

	/**
	 * 被邀请用户 手机号
	 */
	public String username;

	/**
	 * 被邀请用户 帮赚总金额
	 */
	public String total_award;

}
