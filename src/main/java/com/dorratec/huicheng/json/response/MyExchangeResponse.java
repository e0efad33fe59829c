/*
 * Wraps the MyExchangeModel records on top of BaseResponse, with a plain getter and setter for the
 * public list.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.MyExchangeModel;

import java.util.List;

public class MyExchangeResponse extends BaseResponse {

	public List<MyExchangeModel> list;

	public List<MyExchangeModel> getList() {
		return list;
	}

	public void setList(List<MyExchangeModel> list) {
		this.list = list;
	}
}
