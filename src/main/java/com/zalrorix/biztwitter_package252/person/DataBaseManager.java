/*
 * SQLite helper for the local shopping and coupon tables. DatabaseShopping and DatabaseCoupon
 * subclass it, so both open the same file with the same schema.
 */
package com.zalrorix.biztwitter_package252.person;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 购物车与优惠券
 */
public class DataBaseManager extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "biztwitter.db";
	private static final int DATABASE_VERSION = 1;

	// name 为 null, version 小于 1 时使用默认值
	public DataBaseManager(Context context, String name, CursorFactory factory,
			int version) {
		// A null name picks the default file, and versions below 1 are raised to 1, so the
		// subclasses' (null, 0) opens biztwitter.db at version 1.
		super(context, name == null ? DATABASE_NAME : name, factory,
				Math.max(version, DATABASE_VERSION));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// shopping has an autoincrement integer key, so every insert adds a row, while coupon is
		// keyed by the server id as text, so replace overwrites a coupon with the same id. The
		// column order here fixes the cursor indexes that the subclasses read.
		db.execSQL("create table shopping (id integer primary key autoincrement, shoppingitemid text, name text, count text, price text, picurl text, type text, deadtime text)");
		db.execSQL("create table coupon (id text primary key, name text, validity text, picurl text, downloadedcount text, detail text, shopname text, weburl text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
