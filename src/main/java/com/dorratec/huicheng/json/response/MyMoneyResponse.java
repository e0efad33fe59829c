/*
 * Holds money and frozen_money as floats and a list of MyMoneyModel entries on top of
 * BaseResponse. Each public field has a plain getter and setter. Amounts inside the entries stay
 * strings.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.MyMoneyModel;

import java.util.List;

public class MyMoneyResponse extends BaseResponse {

	public float frozen_money;
	public float money;
	public List<MyMoneyModel> list;


	public float getFrozen_money() {
		return frozen_money;
	}
	public void setFrozen_money(float frozen_money) {
		this.frozen_money = frozen_money;
	}


	public List<MyMoneyModel> getList() {
		return list;
	}
	public void setList(List<MyMoneyModel> list) {
		this.list = list;
	}
	public float getMoney() {
		return money;
	}
	public void setMoney(float money) {
		this.money = money;
	}
}
