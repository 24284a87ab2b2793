package com.zalrorix.biztwitter_package252.net;

import java.util.Vector;

/**
 * 网络连接结果接口
 */
public interface NetWorkResultInterface {

	// vector 为解析结果, 失败时为 null
	void backResultInterface(Vector vector, String netWorkStyle);
}
