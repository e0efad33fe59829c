/*
 * Holds the jifenbao total and frozen total as ints, plus a list of MyJifenbaoModel entries. Each
 * public field has a plain getter and setter. Each entry keeps its own jifenbao amount as a
 * string, unlike these int totals.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.MyJifenbaoModel;

import java.util.List;

public class MyJifenbaoResponse extends BaseResponse {
	/*
	*	"{frozen_jifenbao/1000}"
	*	"{jifenbao/2000}"
	*/

	public int frozen_jifenbao;
	public int jifenbao;
	public List<MyJifenbaoModel> list;

	public int getFrozen_jifenbao() {
		return frozen_jifenbao;
	}

	public void setFrozen_jifenbao(int frozen_jifenbao) {
		this.frozen_jifenbao = frozen_jifenbao;
	}

	public int getJifenbao() {
		return jifenbao;
	}

	public void setJifenbao(int jifenbao) {
		this.jifenbao = jifenbao;
	}

	public List<MyJifenbaoModel> getList() {
		return list;
	}

	public void setList(List<MyJifenbaoModel> list) {
		this.list = list;
	}
}
