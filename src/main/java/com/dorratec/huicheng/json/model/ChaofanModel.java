package com.dorratec.huicheng.json.model;

/**
 * Prices stay strings so two-decimal text such as 241000.00 is kept exactly as sent.
 */
public class ChaofanModel {
	/**
	 * title : 寂寞屎壳郎玩玩寂寞屎壳郎寂寞屎壳郎玩玩
	 * image : http://img10.360buyimg.com/
	 * price : 2410000.00
	 * now_price : 241000.00
	 * zhekou : 1.0
	 * num_iid : 10160632283748481823
	 * fanli_price : 1000
	 * status : 0
	 * leave_time : 3497
	 * begin_date : 2016-01-25
	 */
	public String title;
	public String image;
	public String price;
	public String now_price;
	public float zhekou;
	/**
	 * The sample id has 20 digits, more than a long can hold, so it must stay a String.
	 */
	public String num_iid;
	public String fanli_price;
	//0未开始 1已开始 2火抢完
	public int status;
	//结束倒计时秒数  0时为结束
	public int leave_time;
	public String begin_date;
}
