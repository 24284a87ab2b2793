/*
 * Sends only start and count for a comment list page, and uses the inherited list parse.
 */
package com.zalrorix.biztwitter_package252.parse.interaction;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 评论列表解析
 */
public class CommentListParse extends BaseParser {

	public CommentListParse(String start, String count) {
		super("start", start, "count", count);
	}
}
