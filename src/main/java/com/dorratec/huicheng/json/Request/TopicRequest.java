/*
 * Holds four integers, page, network, dis_type and order_type, which the constructor copies in
 * that order.
 */
package com.dorratec.huicheng.json.Request;

public class TopicRequest extends BaseRequest{
	public int page;
	public int network;
	public int dis_type;
	public int order_type;

	public TopicRequest(int page, int network, int dis_type, int order_type){
		this.page = page;
		this.network = network;
		this.dis_type = dis_type;
		this.order_type = order_type;
	}
}
