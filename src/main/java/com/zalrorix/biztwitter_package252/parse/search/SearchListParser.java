/*
 * Sends URL-encoded search text, the type, and integer start and count; results use the inherited
 * list parse.
 */
package com.zalrorix.biztwitter_package252.parse.search;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 搜索结果解析: type 为 all, content 或 comment
 */
public class SearchListParser extends BaseParser {

	public SearchListParser(String text, String type, int start, int count) {
		super("text", text, "type", type, "start", start, "count", count);
	}
}
