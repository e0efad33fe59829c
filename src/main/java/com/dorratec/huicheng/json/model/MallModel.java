package com.dorratec.huicheng.json.model;

public class MallModel {
	/**
	 * mall_name : 洋码头
	 * slogo : http://xxx.jpg
	 * show_commission_rate : 1.00-3.00 (商城佣金)
	 * jump_url : http://www.taobao.com
	 */
	public String mall_name;
	public String slogo;
	/**
	 * Holds a range such as 1.00-3.00, so it cannot be a single number.
	 */
	public String show_commission_rate;
    public String jump_url;
}
