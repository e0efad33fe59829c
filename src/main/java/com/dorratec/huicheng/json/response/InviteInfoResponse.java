/*
 * Wraps the list of invited users, each an InviteInfoModel, on top of BaseResponse. The accessors
 * only read or replace the public list field.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.InviteInfoModel;

import java.util.List;

public class InviteInfoResponse extends BaseResponse {
	/*
	 * "list": [
	 * "{
	 * "reg_time":"2015/12/10 12:12",
	 * "total_award":"￥100.00",
	 *
	 * " },"
	 * ]
	 */

	public List<InviteInfoModel> list;


	public List<InviteInfoModel> getList() {
		return list;
	}

	public void setList(List<InviteInfoModel> list) {
		this.list = list;
	}
}
