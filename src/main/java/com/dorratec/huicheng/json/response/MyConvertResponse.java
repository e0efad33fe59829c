package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.ConvertModel;

import java.util.List;

public class MyConvertResponse extends BaseResponse {
	/**
	 * list : [
	 * {
	 * "title": "测试商品名称",
	 * "jifen": "0",
	 * "jifenbao": "1000",
	 * "num_iid": "1233"
	 * },
	 * {
	 * "title": "测试商品名称",
	 * "jifen": "0",
	 * "jifenbao": "1000",
	 * "num_iid": "1233"
	 * }
	 * ]
	 */
	public List<ConvertModel> list;

	/**
	 * The sample lists the same item twice; duplicates are kept, not merged.
	 */
	public List<ConvertModel> getList() {
		return list;
	}

	public void setList(List<ConvertModel> list) {
		this.list = list;
	}
}
