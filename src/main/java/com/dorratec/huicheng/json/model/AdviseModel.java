package com.dorratec.huicheng.json.model;

/**
 * 
 * 消息 列表
 * 
 */
public class AdviseModel {
	/*
	 * "message": "1212" "status": "1", "datetime": "2015-10-21" "type/类型，0系统消息 1公益消息"
	 */

	/**
	 * 消息
	 */
	public String message;

	/**
	 * 时间
	 */
	public String datetime;

	/**
	 * 类型，0系统消息 1公益消息
	 */
	public int type;

}
