/*
 * Holds a search reply: the keyword, a search_url, a list of SearchModel results and an int
 * jump_flag. Each is a public field with a plain getter and setter.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.SearchModel;

import java.util.List;

/**
 * 从指定手机号来到huicheng,点击下载领取
 *
    jump_flag  1：特殊商家缺较多，跳转到指定页面
 */
public class SearchResponse extends BaseResponse {
	/*
	* deviceNum/uid/token/version/zoutuNumber
	*/
	public String keyword;
	public String search_url;
	public List<SearchModel> list;


	public String getKeyword() {
		return this.keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public List<SearchModel> getList() {
		return list;
	}

	public void setList(List<SearchModel> list) {
		this.list = list;
	}

	public String getSearch_url() {
		return search_url;
	}

	public void setSearch_url(String search_url) {
		this.search_url = search_url;
	}

	public int getJump_flag() {
		return jump_flag;
	}

	public void setJump_flag(int jump_flag) {
		this.jump_flag = jump_flag;
	}

	/**
	 * This field sits below its accessors, which Java allows because fields may be declared
	 * anywhere in the class body.
	 */
	public int jump_flag;
}
