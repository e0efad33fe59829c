/*
 * Adds no fields, so it carries just the inherited requestType setting.
 */
package com.dorratec.huicheng.json.Request;

public class AdviseListRequest extends BaseRequest{

}
