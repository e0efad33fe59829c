/*
 * Holds a timed sale reply on top of BaseResponse: a list of HomeModel items, a time label, a
 * countdown value and a dis_type flag. Each is a public field with a plain getter and setter. The
 * sample above has no dis_type key.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.HomeModel;

import java.util.List;

public class MiaoshaResponse extends BaseResponse {
	/**
	 * status : -1
	 * message : 
	 * time : 10:00
	 * countdown_time : 1446425377
	 * list : [{"is_miaosha":"0","is_paigai":"0","title":"抢购测试商品3","price":"1000.00","now_price":"590.00","end_date":"2015-11-01","begin_date":"2015-10-30","is_baoyou":0,"num_iid":"1262","is_new":"0"}]
	 */
	public int countdown_time;
	public int dis_type;
	/**
	 * is_miaosha : 0
	 * is_paigai : 0
	 * title : 抢购测试商品3
	 * price : 1000.00
	 * now_price : 590.00
	 * end_date : 2015-11-01
	 * begin_date : 2015-10-30
	 * is_baoyou : 0
	 * num_iid : 1262
	 * is_new : 0
	 */

	public List<HomeModel> list;
	/**
	 * Kept as text such as 10:00 and never parsed into a time here.
	 */
	public String time;


	/**
	 * The field is an int. The sample value 1446425377 still fits under the int limit of
	 * 2147483647.
	 */
	public int getCountdown_time() {
		return countdown_time;
	}

	public void setCountdown_time(int countdown_time) {
		this.countdown_time = countdown_time;
	}

	public int getDis_type() {
		return dis_type;
	}

	public void setDis_type(int dis_type) {
		this.dis_type = dis_type;
	}

	public List<HomeModel> getList() {
		return list;
	}

	public void setList(List<HomeModel> list) {
		this.list = list;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
