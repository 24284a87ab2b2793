/*
 * 框架 org.dns.framework 的替身 (stand-in): 原框架无法获得, 这里只写应用调用到的成员.
 */
package org.dns.framework.message;

import java.util.Vector;

/**
 * 即时消息回调 (在 UI 线程)
 */
public interface GetMessageInfo {

	// 登录结果: "yes" 为成功
	void getMessageInfo_Login(String loginInfo);

	// 新消息, 每条为 "message###datetime"
	void getMessageInfo_GetMessage(Vector messageVector);
}
