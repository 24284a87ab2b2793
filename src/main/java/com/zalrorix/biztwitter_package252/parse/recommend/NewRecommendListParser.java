/*
 * Sends start, count and the screen width and height for a recommend list, and uses the inherited
 * list parse.
 */
package com.zalrorix.biztwitter_package252.parse.recommend;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 推荐列表解析
 */
public class NewRecommendListParser extends BaseParser {

	public NewRecommendListParser(String start, String count, int width, int height) {
		super("start", start, "count", count, "width", width, "height", height);
	}
}
