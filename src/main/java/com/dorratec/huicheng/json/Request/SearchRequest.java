/*
 * Combines a keyword, integer order_type and page values, and a version string; the constructor
 * stores each one as passed.
 */
package com.dorratec.huicheng.json.Request;

public class SearchRequest extends BaseRequest{
	public String keyword;
	public int order_type;
	public int page;
	public String version;

	public SearchRequest(String keyword, int order_type, int page, String version){
		this.keyword = keyword;
		this.order_type = order_type;
		this.page = page;
		this.version = version; 
	}
}
