/*
 * 框架 org.dns.framework 的替身 (stand-in): 原框架无法获得, 这里只写应用调用到的成员.
 */
package org.dns.framework.message.contact;

/**
 * 一条消息: 内容与时间
 */
public class MessageInfo {
	private String content = "";
	private String datetime = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
