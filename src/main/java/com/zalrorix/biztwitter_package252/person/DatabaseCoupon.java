/*
 * Stores downloaded coupons in the coupon table: saveCoupon inserts or overwrites by id,
 * getCouponDataBaseCount counts rows, and getCoupons reads every row back.
 */
package com.zalrorix.biztwitter_package252.person;

import java.util.Vector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.zalrorix.biztwitter_package252.entity.channel.coupon.CouponItem;

/**
 * 下载到手机的优惠券
 */
public class DatabaseCoupon extends DataBaseManager {

	public DatabaseCoupon(Context context) {
		super(context, null, null, 0);
	}

	public void saveCoupon(CouponItem item) {
		ContentValues values = new ContentValues();
		values.put("id", item.getId());
		values.put("name", item.getName());
		values.put("validity", item.getValidity());
		values.put("picurl", item.getPicUrl());
		values.put("downloadedcount", item.getDownLoadedCount());
		values.put("detail", item.getDetail());
		values.put("shopname", item.getShopName());
		values.put("weburl", item.getWebUrl());
		// replace removes any row with the same id before inserting, so downloading a coupon twice
		// keeps one row with the newer values.
		getWritableDatabase().replace("coupon", null, values);
	}

	public int getCouponDataBaseCount() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(),
				"coupon");
	}

	public Vector<CouponItem> getCoupons() {
		Vector<CouponItem> vector = new Vector<CouponItem>();
		// Selecting all columns keeps the create-statement order (0 id, 1 name, 2 validity, 6
		// shopname); only these four are copied, so the other fields stay null.
		Cursor c = getReadableDatabase().query("coupon", null, null, null,
				null, null, null);
		while (c.moveToNext()) {
			CouponItem item = new CouponItem();
			item.setId(c.getString(0));
			item.setName(c.getString(1));
			item.setValidity(c.getString(2));
			item.setShopName(c.getString(6));
			vector.add(item);
		}
		// Only the cursor is closed here; the helper stays open until the caller closes it, as
		// PersonManager does.
		c.close();
		return vector;
	}
}
