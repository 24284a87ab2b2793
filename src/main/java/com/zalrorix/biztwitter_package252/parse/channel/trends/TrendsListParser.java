/*
 * Sends start, count, a channel id and the screen size; BaseView passes the subchannel's own id
 * here, not its channelId.
 */
package com.zalrorix.biztwitter_package252.parse.channel.trends;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 动态列表解析
 */
public class TrendsListParser extends BaseParser {

	public TrendsListParser(String start, String count, String channelId, int width,
			int height) {
		super("start", start, "count", count, "channelid", channelId,
				"width", width, "height", height);
	}
}
