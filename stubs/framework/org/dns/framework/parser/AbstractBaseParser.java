/*
 * 框架 org.dns.framework 的替身 (stand-in): 原框架无法获得, 这里只写应用调用到的成员.
 */
package org.dns.framework.parser;

import org.dns.framework.entity.BaseEntity;

/**
 * 框架解析器: 给出请求参数, 把服务器的回答解析成 BaseEntity
 */
public abstract class AbstractBaseParser {

	// 请求参数, 如 "tel=...&appid=..."
	public abstract String getParameter();

	public abstract BaseEntity parse(String text) throws Exception;
}
