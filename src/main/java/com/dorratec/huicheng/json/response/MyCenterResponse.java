/*
 * Holds the account summary on top of BaseResponse. It stores the jifenbao and money balances as
 * floats, two int flags for exchange and withdraw, and photo and username strings. Each is a
 * public field with a plain getter and setter.
 */
package com.dorratec.huicheng.json.response;

public class MyCenterResponse extends BaseResponse {
	/**
	 * {
	 * "status": "-1",
	 * "message": "",
	 * "exchangeFlag": 0,
	 * "jifenbao": "2.00",
	 * "money": 0,
	 * "withdrawFlag": 0
	 * }
	 */

	public int exchangeFlag;

	/**
	 * Declared as a float, while the sample sends it as a quoted value such as "2.00".
	 */
	public float jifenbao;

	public float money;

	/**
	 * The photo and username fields have no key in the sample above.
	 */
	public String photo;

	public String username;

	public int withdrawFlag;

	public int getExchangeFlag() {
		return exchangeFlag;
	}

	public void setExchangeFlag(int exchangeFlag) {
		this.exchangeFlag = exchangeFlag;
	}

	public float getJifenbao() {
		return jifenbao;
	}

	public void setJifenbao(float jifenbao) {
		this.jifenbao = jifenbao;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getWithdrawFlag() {
		return withdrawFlag;
	}

	public void setWithdrawFlag(int withdrawFlag) {
		this.withdrawFlag = withdrawFlag;
	}
}
