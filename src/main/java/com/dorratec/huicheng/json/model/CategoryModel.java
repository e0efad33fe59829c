package com.dorratec.huicheng.json.model;

/**
 * One category entry; field names match the JSON keys, so renaming one leaves it unfilled.
 */
public class CategoryModel {
	/**
	 * id : 1,
	 * name : 女装,
	 * imgUrl : http://xxxxx.jpg
	 */
	public int id;
	public String name;
	public String imgUrl;
}
