/*
 * An empty subclass that carries only what BaseResponse declares.
 */
package com.dorratec.huicheng.json.response;

public class ApsResponse extends BaseResponse {
}
