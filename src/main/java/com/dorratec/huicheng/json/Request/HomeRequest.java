/*
 * Collects listing filters and a page number as integer fields, and a second constructor also sets
 * an optional biz_type.
 */
package com.dorratec.huicheng.json.Request;

public class HomeRequest extends BaseRequest{

	public int big_category;
	public int category;
	public int order_type;
	public int network;
	public int page;
	public int biz_type;
	
	/**
	 * Leaves biz_type at 0, so this is equivalent to calling the six-argument form with 0 as the
	 * last argument.
	 */
	public HomeRequest(int big_category, int category, int order_type, int network, int page){
		this.big_category = big_category;
		this.category = category;
		this.order_type = order_type;
		this.network = network;
		this.page = page;
	}
	public HomeRequest(int big_category, int category, int order_type, int network, int page,int biz_type){
		this.big_category = big_category;
		this.category = category;
		this.order_type = order_type;
		this.network = network;
		this.page = page;
		this.biz_type = biz_type;
	} 
	
}
