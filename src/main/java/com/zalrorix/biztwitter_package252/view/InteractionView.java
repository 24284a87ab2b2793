/*
 * The sub-channel bar is built once, in the constructor. Each loadInteractionView call then shows
 * a new list under it and returns this view.
 */
package com.zalrorix.biztwitter_package252.view;

import java.util.Vector;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;
import com.zalrorix.biztwitter_package252.entity.channel.MainChannel;

/**
 * 互动: 问答与评论, 子频道栏与选中子频道的列表
 */
public class InteractionView extends BaseView {

	public InteractionView(BizTwitter_package252 activity, String workStyle,
			MainChannel mainChannel) {
		super(activity);
		addSubChannelBar(mainChannel);
	}

	public BaseView loadInteractionView(Vector vector) {
		showList(vector);
		return this;
	}
}
