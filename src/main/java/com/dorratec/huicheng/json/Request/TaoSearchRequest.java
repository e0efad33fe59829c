/*
 * Holds page and network integers plus a keyword string, all copied from the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class TaoSearchRequest extends BaseRequest{
	public int page;
	public int network;
	public String keyword;

	public TaoSearchRequest(int page, int network, String keyword){
		this.page = page;
		this.network = network;
		this.keyword = keyword;
	}
}
