/*
 * Holds page and network integers passed to the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class MiaoshaRequest extends BaseRequest{
	public int page;
	public int network;

	public MiaoshaRequest(int page, int network){
		this.page = page;
		this.network = network;
	}
}
