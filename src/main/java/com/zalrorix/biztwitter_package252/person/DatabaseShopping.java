/*
 * Keeps cart items in the shopping table: saveShopping appends a row, getShoppingDataBaseCount
 * counts rows, and getShoppingItemSrollData reads one page of rows ordered by the autoincrement
 * id, which is insertion order.
 */
package com.zalrorix.biztwitter_package252.person;

import java.util.Vector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.zalrorix.biztwitter_package252.entity.shopping.ShoppingItem;

/**
 * 购物车
 */
public class DatabaseShopping extends DataBaseManager {

	public DatabaseShopping(Context context) {
		super(context, null, null, 0);
	}

	public void saveShopping(ShoppingItem item) {
		ContentValues values = new ContentValues();
		values.put("shoppingitemid", item.getShoppingItemId());
		values.put("name", item.getName());
		values.put("count", item.getCount());
		values.put("price", item.getPrice());
		values.put("picurl", item.getPicUrl());
		values.put("type", item.getType());
		values.put("deadtime", item.getDeadTime());
		// Unlike replace in the coupon table, insert never merges with an existing row, so saving
		// the same item twice gives two rows.
		getWritableDatabase().insert("shopping", null, values);
	}

	public int getShoppingDataBaseCount() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(),
				"shopping");
	}

	// 从 offset 起的 count 项
	public Vector<ShoppingItem> getShoppingItemSrollData(int offset, int count) {
		Vector<ShoppingItem> vector = new Vector<ShoppingItem>();
		// The limit is offset,count in SQLite syntax; offset 10 and count 10 return the 11th to
		// 20th rows.
		Cursor c = getReadableDatabase().query("shopping", null, null, null,
				null, null, "id", offset + "," + count);
		while (c.moveToNext()) {
			ShoppingItem item = new ShoppingItem();
			// Index 0 is the local autoincrement id and is skipped; indexes 1 to 7 follow the
			// column order of the create statement.
			item.setShoppingItemId(c.getString(1));
			item.setName(c.getString(2));
			item.setCount(c.getString(3));
			item.setPrice(c.getString(4));
			item.setPicUrl(c.getString(5));
			item.setType(c.getString(6));
			item.setDeadTime(c.getString(7));
			vector.add(item);
		}
		c.close();
		return vector;
	}
}
