/*
 * Holds a banner string, a list of ChaofanModel items and a jump flag, with plain getters and
 * setters over the public fields. It does not extend BaseResponse, so a status or message in the
 * reply has no field here. The sample above also carries keys such as end_date and is_baoyou that
 * ChaofanModel does not declare.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.ChaofanModel;

import java.util.List;

public class ChaofanResponse {
	/*
	 * "{ 
	 * "title":"Levis李维斯 2016S/S log
	 * 拼梭织镀铜扣男牛仔裤29573-0030",
	 * "image":"http://img10.360buyimg.com/n3/10070/63014e5a-69ff-48b3-a511-a48a4f141488.jpg",
	 * "price":"47521.00", "now_price":"692.80",
	 * "end_date":"2016-02-02 00:00:00",
	 * "begin_date":"2016-01-29 00:00:00", "is_baoyou":"0",
	 * "num_iid":"10160469410340201941", "is_new":"0", "is_miaosha":"0",
	 * "is_paigai":"0", "leave_time":"98765443", "robbed_date":"",
	 * "status":"1"},"
	 */


	public String banner;
	public List<ChaofanModel> list;
	//跳转到第三个tab页面，即精选页面
	public int jump_flag;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public List<ChaofanModel> getList() {
		return list;
	}

	public void setList(List<ChaofanModel> list) {
		this.list = list;
	}

	public int getJump_flag() {
		return jump_flag;
	}

	public void setJump_flag(int jump_flag) {
		this.jump_flag = jump_flag;
	}

}
