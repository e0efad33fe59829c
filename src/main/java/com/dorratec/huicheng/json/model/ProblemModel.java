package com.dorratec.huicheng.json.model;

public class ProblemModel {
	/**
	 * name : 隐私策略
	 * info : 一 返利规则
	 二 返利金额
	 三 无效订单
	 四  实付款
	 */
	public String name;
	/**
	 * Multi-line text, one rule per line in the sample.
	 */
	public String info;
}
