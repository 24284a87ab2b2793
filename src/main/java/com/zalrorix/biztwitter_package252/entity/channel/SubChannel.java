/*
 * Mutable bean for one subchannel, with every field defaulting to an empty string rather than
 * null.
 */
package com.zalrorix.biztwitter_package252.entity.channel;

/**
 * 子频道: channelId 为所属主频道, parentId 为栏目类型
 */
public class SubChannel {
	private String id = "";
	private String channelId = "";
	/**
	 * BaseView.loadSection compares this value with fixed strings to pick a list request; an
	 * unmatched value, including the empty default, sends no request.
	 */
	private String parentId = "";
	private String name = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
