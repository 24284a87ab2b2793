/*
 * Sends start, count and the screen width and height for a bargain list, and uses the inherited
 * list parse.
 */
package com.zalrorix.biztwitter_package252.parse.channel.bargain;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 特价列表解析
 */
public class BargainListParser extends BaseParser {

	public BargainListParser(String start, String count, int width, int height) {
		super("start", start, "count", count, "width", width, "height", height);
	}
}
