/*
 * Holds one banner entry as public fields. Some entries in the sample omit image and url.
 */
package com.dorratec.huicheng.json.model;

public class HomeBannerModel {
	/**
	 * {
	 * "title": "",
	 * "dis_type": 2,
	 * "id": "430903867036172046"
	 * },
	 */

	public String title;
	public String image;
	public String url;
	public int dis_type;
	public long id;
}
