package com.dorratec.huicheng.json.model;

/*
*
* 	/user/income-list.php?type=1
    type 1 积分宝， 2 收益列表
    "{
    "status": "2",
    "jifenbao": -1888,
    "desc": "一个淘宝商品抢购",
    "add_time": "2015/12/10 10:12",
    "type": 3
    },"
*
* */
public class MyJifenbaoModel {
	/**
	 * status and type are strings even when sent bare; the sample's type 3 and jifenbao -1888 are
	 * read as text.
	 */
	public String status;

	/**
	 * 积分宝{收益 +  -返利积分+  -提现积分-}
	 */
	public String jifenbao;

	public String desc;

	/**
	 * 时间
	 */
	public String add_time;

	public String type;
}
