/*
 * Holds invite data as public fields: a count, a reward rule, share key, image, text, title and
 * link, and a show flag.
 */
package com.dorratec.huicheng.json.response;

/**
 * 我的邀请信息
 * 
 */
public class MyInviteResponse extends BaseResponse {
	/*
	* code
	*/

	public int num;
	public String rewardRule;
	public String shareAppKey;
	public String shareImg;
	public String shareText;
	public String shareTitle;
	public String shareUrl;
	public int show_hidden;
}
