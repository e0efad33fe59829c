/*
 * Bundles an alipay_account, a code and an alipay_realname; the constructor copies all three
 * arguments in parameter order without checking them.
 */
package com.dorratec.huicheng.json.Request;

public class CommitAlipayRequest extends BaseRequest{
	public String alipay_account;
	public String code;
	public String alipay_realname;

	public CommitAlipayRequest(String alipay_account, String code, String alipay_realname){
		this.alipay_account = alipay_account;
		this.code = code;
		this.alipay_realname = alipay_realname;
	}
}
