/*
 * Mutable bean for one main channel: its id, its recommend count as text, and its own vector of
 * subchannels.
 */
package com.zalrorix.biztwitter_package252.entity.channel;

import java.util.Vector;

/**
 * 主频道: 1 推荐, 2 频道, 3 互动
 */
public class MainChannel {
	private String id = "";
	private String recommendNum = "";
	/**
	 * BaseView.addSubChannelBar takes element 0 of this vector, so it must hold at least one
	 * subchannel before that call; the setter replaces the whole vector.
	 */
	private Vector<SubChannel> subChannelVector = new Vector<SubChannel>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecommendNum() {
		return recommendNum;
	}

	public void setRecommendNum(String recommendNum) {
		this.recommendNum = recommendNum;
	}

	public Vector<SubChannel> getSubChannelVector() {
		return subChannelVector;
	}

	public void setSubChannelVector(Vector<SubChannel> subChannelVector) {
		this.subChannelVector = subChannelVector;
	}
}
