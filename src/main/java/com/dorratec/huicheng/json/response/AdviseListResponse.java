/*
 * Wraps a list of AdviseModel messages on top of BaseResponse. The accessors only read or replace
 * the public list field.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.AdviseModel;

import java.util.List;

/**
 * 消息 列表子类
 * 
 * 
 */
public class AdviseListResponse extends BaseResponse {

	public List<AdviseModel> list;

	public List<AdviseModel> getList() {
		return list;
	}

	public void setList(List<AdviseModel> list) {
		this.list = list;
	}
}
