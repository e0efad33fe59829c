/*
 * Holds three integer parameters, page, network and topic_id, which the constructor copies
 * unchanged into public fields.
 */
package com.dorratec.huicheng.json.Request;

public class BannerRequest extends BaseRequest{
	public int page;
	public int network;
	public int topic_id;

	public BannerRequest(int page, int network, int topic_id){
		this.page = page;
		this.network = network;
		this.topic_id = topic_id;
	}
}
