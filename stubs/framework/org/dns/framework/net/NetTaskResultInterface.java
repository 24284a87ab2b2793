/*
 * 框架 org.dns.framework 的替身 (stand-in): 原框架无法获得, 这里只写应用调用到的成员.
 */
package org.dns.framework.net;

import org.dns.framework.entity.BaseEntity;

public interface NetTaskResultInterface {

	// 网络请求结果, 失败时为 null
	void netTaskResultInterface(BaseEntity myBaseEntity);
}
