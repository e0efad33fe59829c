/*
 * Holds one search result as public fields. Price is a float here, while the other item models
 * keep prices as strings.
 */
package com.dorratec.huicheng.json.model;

public class SearchModel {
	/**
	 * 泰国原产新版Chupa Chups吸吸乐波板糖进口 火焰胖软糖 qq糖 棒棒糖果/200g
	 */
	public String title;

	/**
	 * http://g-search1.alicdn.com/top/i1/LB1u.adaBgOc8jHSZFBXXcFiVXa.jpged 
	 */
	public String image;

	/**
	 * 44.00
	 */
	public float price;

	/**
	 * 547486082830
	 */
	public String num_iid;

}
