/*
 * Holds one integer num, set by the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class SearchKeyRequest extends BaseRequest{
	public  int num;

	public SearchKeyRequest(int num){
		this.num = num;
	}
}
