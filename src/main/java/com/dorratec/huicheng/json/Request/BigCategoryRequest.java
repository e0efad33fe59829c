/*
 * Empty payload type; it carries only the inherited requestType value.
 */
package com.dorratec.huicheng.json.Request;

public class BigCategoryRequest extends BaseRequest {
}
