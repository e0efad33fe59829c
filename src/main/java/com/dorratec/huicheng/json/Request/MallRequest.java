/*
 * Holds a cid and a page number, both integers set at construction.
 */
package com.dorratec.huicheng.json.Request;

public class MallRequest extends BaseRequest{
	public int cid;
	public int page;

	public MallRequest(int cid, int page){
		this.cid = cid;
		this.page = page;
	}
}
