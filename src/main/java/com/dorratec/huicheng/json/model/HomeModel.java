package com.dorratec.huicheng.json.model;

public class HomeModel {
	/**
	 * {
	 * "title": "抢购测试商品",
	 * "price": "1000.00",
	 * "now_price": "888.80",
	 * "end_date": "2015-12-31",
	 * "begin_date": "2015-11-01",
	 * "is_baoyou": 0,
	 * "num_iid": "1234",
	 * "is_miaosha": 0,
	 * "is_paigai": 1,
	 * "leave_time": 20000,
	 * "robbed_date": "2015-12-31 12:15",
	 * "status": "2",
	 * "is_new": 0
	 * },
	 */

	public String title;
	public String image;
	public String price;
	public String now_price;
	public String end_date;
	public String begin_date;
	/**
	 * These 0/1 flags may arrive quoted, as "1" in the banner sample, and still fill the int
	 * fields.
	 */
	public int is_baoyou;
	public String num_iid;
	public int is_miaosha;
	public int is_paigai;
	//结束倒计时秒数  0时为结束
	public int leave_time;
	public String robbed_date;
	//0未开始 1正在进行 2已结束
	public int status;
	public int is_new;
}
