package com.dorratec.huicheng.json.model;

public class MyOrderModel {
	/**
	 * get_time : 2015/07/15 20:12
	 * product_name : Korea baby 儿童松紧腰牛仔短裤夏装 DK-208
	 * status : 无效订单 (订单不参与返利  -热门 已支付  热门 已结算 )
	 * total_real_price : ￥94.72 (付款金额  - 退款金额)
	 * fanli_status : 0 (不参与返利)  1(参与返利)
	 * order_sn : 15410974334583329
	 * mall_name  商城名称。
	 * user_commission  用户佣金
	 * type  0 :淘宝商品  1 :天猫商品  2:返现商品  3：非约商品
	 */
	public String get_time;
	public String product_name;
	public String status;
	public String total_real_price;
	public int fanli_status;
	/**
	 * Order numbers such as 15410974334583329 run to 17 digits and are kept as text.
	 */
	public String order_sn;
	/**
	 * The sample entries lack type, which then stays 0 and reads as the first kind in the list
	 * above.
	 */
	public int type;
	public String mall_name;
	public String user_commission;

}
