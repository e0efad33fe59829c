/*
 * Response holding a CategoryModel list alongside the BaseResponse fields.
 */
package com.dorratec.huicheng.json.response;

import com.dorratec.huicheng.json.model.CategoryModel;

import java.util.List;

public class BigCategoryResponse extends BaseResponse {
	public List<CategoryModel> list;
}
