/*
 * Sends start, count, a channel id and the screen width and height for an atlas list, and uses the
 * inherited list parse.
 */
package com.zalrorix.biztwitter_package252.parse.channel.atlas;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 图集列表解析
 */
public class AtlasListParser extends BaseParser {

	public AtlasListParser(String start, String count, String channelId, int width,
			int height) {
		super("start", start, "count", count, "channelid", channelId,
				"width", width, "height", height);
	}
}
