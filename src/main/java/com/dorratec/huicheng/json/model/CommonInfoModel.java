/*
 * Holds a shared settings reply as public string fields and has no logic of its own. It extends
 * BaseResponse, so it also carries whatever that class declares.
 */
package com.dorratec.huicheng.json.model;

import com.dorratec.huicheng.json.response.BaseResponse;

public class CommonInfoModel extends BaseResponse {

	public String imgTitle;

	public String jiaochengUrl;

	public String aboutusContent1;

	public String aboutusContent2;

	public String aboutusContent3;

	public String aboutusContent4;

	public String aboutusContent5;

	public String qqLoginPermissions;

	public String sinaLoginPermissions;

	public String taobaoLoginPermissions;

	public String shareAppKey;

	public String sign;

}
