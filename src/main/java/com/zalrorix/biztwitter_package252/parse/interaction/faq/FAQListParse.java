/*
 * Sends only start and count for a FAQ list page, and uses the inherited list parse.
 */
package com.zalrorix.biztwitter_package252.parse.interaction.faq;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 问答列表解析
 */
public class FAQListParse extends BaseParser {

	public FAQListParse(String start, String count) {
		super("start", start, "count", count);
	}
}
