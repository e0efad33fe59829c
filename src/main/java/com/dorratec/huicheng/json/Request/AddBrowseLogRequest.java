/*
 * Carries one item identifier, num_iid, set once by the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class AddBrowseLogRequest extends BaseRequest{
	public String num_iid;
	
	public AddBrowseLogRequest(String num_iid){
		this.num_iid = num_iid;
	}
}
