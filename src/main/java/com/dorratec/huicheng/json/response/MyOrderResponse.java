package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.MyOrderModel;

import java.util.List;

/**
 * The second sample is 无效订单 yet has fanli_status 1, so the status text and fanli_status are read
 * separately.
 */
public class MyOrderResponse extends BaseResponse {
	/**
	 * list : [
	 * {
	 * "get_time": "2015/07/15 20:12",
	 * "product_name": "Korea baby 儿童松紧腰牛仔短裤夏装 DK-208",
	 * "status": "无效订单",
	 * "total_real_price": "￥94.72",
	 * "fanli_status": 0,
	 * "order_sn": "15410974334583329",
	 *
	 * },
	 * {
	 * "get_time": "2015/07/15 20:13",
	 * "product_name": "测试返利商品",
	 * "status": "无效订单",
	 * "total_real_price": "￥0.00",
	 * "fanli_status": 1,
	 * "order_sn": "15412714334583329",
	 *
	 * }
	 * ]
	 */
	public List<MyOrderModel> list;

	public List<MyOrderModel> getList() {
		return list;
	}

	public void setList(List<MyOrderModel> list) {
		this.list = list;
	}
}
