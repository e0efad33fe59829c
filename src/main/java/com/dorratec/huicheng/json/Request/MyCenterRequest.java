/*
 * Has no fields of its own; it carries just the inherited requestType.
 */
package com.dorratec.huicheng.json.Request;

public class MyCenterRequest extends BaseRequest{
}
