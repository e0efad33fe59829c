/*
 * Holds one integer jifenbao value, set by the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class JifenbaoRequest extends BaseRequest{
	public int jifenbao;

	public JifenbaoRequest(int jifenbao){
		this.jifenbao = jifenbao;
	}
}
