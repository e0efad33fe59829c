/*
 * Holds a banner string, a titled list of HomeModel items and a jump flag, each read through a
 * matching getter and replaced through a setter. Unlike most reply types in this package, it does
 * not extend BaseResponse. So it has no status or message field, even though the sample above
 * includes both keys.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.HomeModel;

import java.util.List;

public class BannerResponse {
	/**
	"status": "-1",
	"message": "",
	"list": [
	{
	"title": "test百草味俄罗斯进口坚果炒货孕妇特色零食鱿鱼取代柔巴",
	"image": "http://img10.360buyimg.com/n1/12211/a043b43b-8345-4db3-9dab-23e6ccce813e.jpg?",
	"price": "15.80",
	"now_price": "12.20",
	"end_date": "",
	"begin_date": "2015-08-20",
	"is_baoyou": "1",
	"num_iid": "1180",
	"is_miaosha": "1",
	"is_paigai": "0",
	"is_new": "1"
	}
	],
	"title": "无数用户已经领取的超级返利活动"
	 */
	public String banner;

	public List<HomeModel> list;

	public String title;

	//跳转到第三个tab页面，即精选页面
	public int jump_flag;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public List<HomeModel> getList() {
		return list;
	}

	public void setList(List<HomeModel> list) {
		this.list = list;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getJump_flag() {
		return jump_flag;
	}

	public void setJump_flag(int jump_flag) {
		this.jump_flag = jump_flag;
	}
}
