/*
 * Sends start, count and the screen width and height for a coupon list, and uses the inherited
 * list parse.
 */
package com.zalrorix.biztwitter_package252.parse.channel.coupon;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 优惠券列表解析
 */
public class CouponListParse extends BaseParser {

	public CouponListParse(String start, String count, int width, int height) {
		super("start", start, "count", count, "width", width, "height", height);
	}
}
