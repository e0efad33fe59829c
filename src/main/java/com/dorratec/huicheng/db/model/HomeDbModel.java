/*
 * Plain holder for one home_goods row; each field has the same name as its table column.
 */
package com.dorratec.huicheng.db.model;

/**
 * 首页缓存的商品
 */
public class HomeDbModel {
	public String num_iid;
	public String title;
	public String image;
	public String price;
	public String now_price;
	public int is_baoyou;
	public int is_new;
}
