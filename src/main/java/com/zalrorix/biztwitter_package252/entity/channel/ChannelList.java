/*
 * Holds one parsed channel response; the getters return the live vectors, and ChannelParser fills
 * them by adding to them in place.
 */
package com.zalrorix.biztwitter_package252.entity.channel;

import java.util.Vector;

/**
 * 频道数据: 主频道与全部子频道
 */
public class ChannelList {
	private Vector<MainChannel> mainChannels = new Vector<MainChannel>();
	private Vector<SubChannel> subChannels = new Vector<SubChannel>();

	public Vector<MainChannel> getMainChannels() {
		return mainChannels;
	}

	public Vector<SubChannel> getSubChannels() {
		return subChannels;
	}
}
