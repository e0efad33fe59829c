/*
 * Wraps the MyHistoryModel withdrawal records on top of BaseResponse, with plain accessors for the
 * public list.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.MyHistoryModel;

import java.util.List;

public class MyHistoryResponse extends BaseResponse {

	public List<MyHistoryModel> list;

	public List<MyHistoryModel> getList() {
		return list;
	}

	public void setList(List<MyHistoryModel> list) {
		this.list = list;
	}

}
