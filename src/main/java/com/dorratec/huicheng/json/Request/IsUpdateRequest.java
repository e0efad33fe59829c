/*
 * Carries one version string, supplied by the constructor.
 */
package com.dorratec.huicheng.json.Request;

public class IsUpdateRequest extends BaseRequest{

	public String version;
	
	public IsUpdateRequest(String version){
		this.version = version;
	}
}
