/*
 * Sends start, count and the screen width and height for a seckill list, and uses the inherited
 * list parse.
 */
package com.zalrorix.biztwitter_package252.parse.channel.seckill;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 秒杀列表解析
 */
public class SeckillListParser extends BaseParser {

	public SeckillListParser(String start, String count, int width, int height) {
		super("start", start, "count", count, "width", width, "height", height);
	}
}
