/*
 * Requests a coupon download by id and returns a one-element vector that holds the reply's result
 * string.
 */
package com.zalrorix.biztwitter_package252.parse.channel.coupon;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 下载优惠券: 结果为 ["yes"] 或 [服务器的说明]
 */
public class DownLoadCouponParser extends BaseParser {

	public DownLoadCouponParser(String couponId) {
		super("couponid", couponId);
	}

	@Override
	public Vector parse(String text) throws JSONException {
		Vector<String> vector = new Vector<String>();
		// A reply without result throws, and NetTask reports that as a null vector.
		vector.add(new JSONObject(text).getString("result"));
		return vector;
	}
}
