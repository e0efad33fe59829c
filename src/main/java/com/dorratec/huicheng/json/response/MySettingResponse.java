/*
 * Holds account security settings: email and mobile strings, and int flags for whether the email,
 * mobile and account are validated. It also holds a flag for whether Alipay needs a code, and the
 * nested alipay object. That nested object stays a Gson JsonObject rather than a typed model, so
 * callers read keys such as alipay, real_name and is_service by name.
 */
package com.dorratec.huicheng.json.response;

import com.google.gson.JsonObject;

public class MySettingResponse extends BaseResponse {
	/**
	 * {
	 * "status": "-1",
	 * "message": "",
	 * "alipay": {
	 * "alipay": "",
	 * "real_name": "",
	 * "is_service": "0"
	 * },
	 * "alipay_need_code": 1,
	 * "email": "",
	 * "is_validate_email": 0,
	 * "is_validate_mobile": 1,
	 * "is_validate_account": 0
	 * }
	 */

	public JsonObject alipay;
	public int alipay_need_code;
	public String email;
	public int is_validate_email;
	/**
	 * The mobile field has no key in the sample above.
	 */
	public String mobile;
	public int is_validate_mobile;
	public int is_validate_account;



	/**
	 * Returns the stored JsonObject itself, so any change a caller makes to it is seen through
	 * this response too.
	 */
	public JsonObject getAlipay() {
		return alipay;
	}

	public void setAlipay(JsonObject alipay) {
		this.alipay = alipay;
	}

	public int getAlipay_need_code() {
		return alipay_need_code;
	}

	public void setAlipay_need_code(int alipay_need_code) {
		this.alipay_need_code = alipay_need_code;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getIs_validate_account() {
		return is_validate_account;
	}

	public void setIs_validate_account(int is_validate_account) {
		this.is_validate_account = is_validate_account;
	}

	public int getIs_validate_email() {
		return is_validate_email;
	}

	public void setIs_validate_email(int is_validate_email) {
		this.is_validate_email = is_validate_email;
	}

	public int getIs_validate_mobile() {
		return is_validate_mobile;
	}

	public void setIs_validate_mobile(int is_validate_mobile) {
		this.is_validate_mobile = is_validate_mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
