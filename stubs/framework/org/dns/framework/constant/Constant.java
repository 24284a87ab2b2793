/*
 * 框架 org.dns.framework 的替身 (stand-in): 原框架无法获得, 这里只写应用调用到的成员.
 */
package org.dns.framework.constant;

/**
 * 框架常量: 屏幕尺寸
 */
public class Constant {
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;
}
