/*
 * Holds process-wide mutable state in static fields: the company id and page size used to build
 * requests, login status and credentials, the main activity, and the company positions that
 * ChannelParser replaces on each channel response.
 */
package com.zalrorix.biztwitter_package252.constant;

import org.dns.framework.message.DatabaseManager;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;

/**
 * 全局状态
 */
public class Constants {
	// 启动时网络出错
	public static boolean netError = false;
	public static String infoAddress = "";
	public static String companyID = "";
	public static DatabaseManager messageDBManager = null;
	public static boolean isLogin = false;
	public static String mobileNum = "";
	public static String password = "";
	// 每页条数
	public static String count = "10";
	public static BizTwitter_package252 mainActivity = null;
	// 企业位置 {纬度, 经度}
	public static String[][] positionList = null;
}
