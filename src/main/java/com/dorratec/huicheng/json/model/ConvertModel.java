/*
 * Holds one list entry as five public strings. The image field is declared, but the sample above
 * does not send it.
 */
package com.dorratec.huicheng.json.model;

public class ConvertModel {
	/**
	 * {
	 * "title": "测试商品名称",
	 * "jifen": "0",
	 * "jifenbao": "1000",
	 * "num_iid": "1233"
	 * },
	 */

	public String title;
	public String image;
	public String jifen;
	public String jifenbao;
	public String num_iid;
}
