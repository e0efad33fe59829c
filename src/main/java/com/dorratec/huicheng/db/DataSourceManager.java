/*
 * Caches home-page goods in the home_goods table through the SQLite database that the given
 * DBControllerImpl supplies. Rows go in one at a time through saveHomeGoods and come back from
 * getHomeGoods as HomeDbModel objects, ordered by _id. Nothing here checks for duplicates, so
 * saving the same num_iid twice stores two rows; deleteHomeGoods removes every row.
 */
package com.dorratec.huicheng.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorratec.huicheng.db.model.HomeDbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品缓存 (表 home_goods)
 */
public class DataSourceManager {
	private DBControllerImpl controller;

	private DataSourceManager(DBControllerImpl controller) {
		this.controller = controller;
	}

	public static DataSourceManager getDbManager(DBControllerImpl controller) {
		return new DataSourceManager(controller);
	}

	public List<HomeDbModel> getHomeGoods() {
		List<HomeDbModel> list = new ArrayList<HomeDbModel>();
		// The SELECT column order sets the cursor indexes 0 to 6 read below, so changing one means
		// changing the other to match.
		Cursor c = controller.getDatabase().rawQuery(
				"SELECT num_iid, title, image, price, now_price, is_baoyou, is_new FROM home_goods ORDER BY _id", null);
		while (c.moveToNext()) {
			HomeDbModel m = new HomeDbModel();
			m.num_iid = c.getString(0);
			m.title = c.getString(1);
			m.image = c.getString(2);
			m.price = c.getString(3);
			m.now_price = c.getString(4);
			m.is_baoyou = c.getInt(5);
			m.is_new = c.getInt(6);
			list.add(m);
		}
		c.close();
		return list;
	}

	public void saveHomeGoods(HomeDbModel m) {
		ContentValues v = new ContentValues();
		v.put("num_iid", m.num_iid);
		v.put("title", m.title);
		v.put("image", m.image);
		v.put("price", m.price);
		v.put("now_price", m.now_price);
		v.put("is_baoyou", m.is_baoyou);
		v.put("is_new", m.is_new);
		// The row id that insert returns (-1 on failure) is not read, so a failed insert leaves no
		// trace here.
		controller.getDatabase().insert("home_goods", null, v);
	}

	public void deleteHomeGoods() {
		controller.getDatabase().delete("home_goods", null, null);
	}
}
