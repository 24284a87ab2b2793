/*
 * Sends start, count and the screen width and height for a group-buy list, and uses the inherited
 * list parse.
 */
package com.zalrorix.biztwitter_package252.parse.channel.groupbuy;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 团购列表解析
 */
public class GroupBuyListParser extends BaseParser {

	public GroupBuyListParser(String start, String count, int width, int height) {
		super("start", start, "count", count, "width", width, "height", height);
	}
}
