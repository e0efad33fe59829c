/*
 * Holds an item num_iid and a tc string, both set at construction.
 */
package com.dorratec.huicheng.json.Request;

public class ConvertTaoRequest extends BaseRequest{
	public String num_iid;
	public String tc;

	public ConvertTaoRequest(String num_iid, String tc){
		this.num_iid = num_iid;
		this.tc = tc;
	}
}
