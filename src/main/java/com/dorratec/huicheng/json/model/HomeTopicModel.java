package com.dorratec.huicheng.json.model;

/**
 * dis_type arrives quoted, as "1", but is held as an int; the sample topics have no image key.
 */
public class HomeTopicModel {
	/**
	 * {
	 * "title": "专题2",
	 * "dis_type": "1"
	 * },
	 */

	public String image;
	public String title;
	//专题值 type=1跳转淘宝页面   type=2 fav:淘宝商品优惠券   type=3 shopper:淘宝店铺优惠券
	public int dis_type;
}
