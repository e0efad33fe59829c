/*
 * Holds nine string fields, running from the item num_iid and number through name and address
 * details to a memo, all set in one constructor call.
 */
package com.dorratec.huicheng.json.Request;

public class SubConvertRequest extends BaseRequest{
	public String num_iid;
	public String number;
	public String name;
	public String phone;
	public String email;
	public String alipay;
	public String qq;
	public String address;
	public String memo;

	/**
	 * All nine arguments share one type, so the compiler cannot catch swapped positions; keep call
	 * sites in the declared field order.
	 */
	public SubConvertRequest(String num_iid, String number, String name, String phone, String email, String alipay, String qq, String address, String memo){
		this.num_iid = num_iid;
		this.number = number;
		this.name = name;
		this.phone = phone;
		this.email = email;
		this.alipay = alipay;
		this.qq = qq;
		this.address = address;
		this.memo = memo;
	}
}
