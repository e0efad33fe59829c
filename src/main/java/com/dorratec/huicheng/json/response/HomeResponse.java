package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.HomeBannerModel;
import com.dorratec.huicheng.json.model.HomeModel;
import com.dorratec.huicheng.json.model.HomeTopicModel;

import java.util.List;

/**
 * Topic dis_type arrives quoted, as "1", yet fills an int.
 */
public class HomeResponse extends BaseResponse {
	/**
	 * {
	 * "status": "-1",
	 * "message": "",
	 * "banner": [
	 * {
	 * "title": "",
	 * "dis_type": 2,
	 * "id": "430903867036172046"
	 * },
	 * {
	 * "title": "",
	 * "url": "",
	 * "dis_type": 0,
	 * "id": "204186453781162325"
	 * },
	 * {
	 * "title": "",
	 * "url": "",
	 * "dis_type": 1,
	 * "id": ""
	 * }
	 * ],
	 * "list": [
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
	 * {
	 * "title": "秒杀测试商品1",
	 * "price": "1000.00",
	 * "now_price": "888.80",
	 * "end_date": "2015-12-31",
	 * "begin_date": "2015-11-01",
	 * "is_baoyou": 0,
	 * "num_iid": "12345",
	 * "is_miaosha": 0,
	 * "is_paigai": 1,
	 * "leave_time": 0,
	 * "robbed_date": "2015-12-31 12:15",
	 * "status": "2",
	 * "is_new": 0
	 * }
	 * ],
	 * "topic": [
	 * {
	 * "title": "专题2",
	 * "dis_type": "1"
	 * },
	 * {
	 * "title": "专题2",
	 * "dis_type": "2"
	 * },
	 * {
	 * "title": "专题1",
	 * "dis_type": "3"
	 * },
	 * {
	 * "title": "专题3",
	 * "dis_type": "3"
	 * }
	 * ]
	 * }
	 */
	public List<HomeBannerModel> banner;

	/**
	 * The first sample item has 20000 seconds left, about 5 h 33 min. The second has leave_time 0
	 * and counts as ended.
	 */
	public List<HomeModel> list;

	/**
	 * Sample topics use dis_type 1 to 3, and two entries may share a type or a title.
	 */
	public List<HomeTopicModel> topic;

	//跳转到第三个tab页面，即精选页面
	public int jump_flag;

	/**
	 * These getters return the stored lists themselves, so changes through them change this
	 * response.
	 */
	public List<HomeBannerModel> getBanner() {
		return banner;
	}

	public void setBanner(List<HomeBannerModel> banner) {
		this.banner = banner;
	}

	public List<HomeModel> getList() {
		return list;
	}

	public void setList(List<HomeModel> list) {
		this.list = list;
	}

	public List<HomeTopicModel> getTopic() {
		return topic;
	}

	public void setTopic(List<HomeTopicModel> topic) {
		this.topic = topic;
	}

	/**
	 * Stays 0 when the jump_flag key is missing.
	 */
	public int getJump_flag() {
		return jump_flag;
	}

	public void setJump_flag(int jump_flag) {
		this.jump_flag = jump_flag;
	}

}
