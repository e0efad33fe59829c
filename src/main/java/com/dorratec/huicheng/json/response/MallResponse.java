/*
 * Wraps the mall list as MallModel entries on top of BaseResponse. The public list field is also
 * exposed through a plain getter and setter.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.MallModel;

import java.util.List;

public class MallResponse extends BaseResponse {
	/*
	

	/category/mall-category-list.php

	返回参数
	"{
        "mall_name":"洋码头",
		"slogo":"http://xxx.jpg",
		"show_commission_rate":"1.00-3.00"   (商城佣金)
		"jump_url":"http://www.taobao.com"
        }",
	 */

	public List<MallModel> list;

	public List<MallModel> getList() {
		return list;
	}

	public void setList(List<MallModel> list) {
		this.list = list;
	}
}
