/*
 * 框架 org.dns.framework 的替身 (stand-in): 原框架无法获得, 这里只写应用调用到的成员.
 */
package org.dns.framework.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.dns.framework.entity.BaseEntity;
import org.dns.framework.parser.AbstractBaseParser;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 框架网络任务: GET 给定地址 (带解析器的参数), 解析结果交给 NetTaskResultInterface
 */
public class NetTask extends AsyncTask<String, Void, BaseEntity> {

	private NetTaskResultInterface ntri;
	private AbstractBaseParser parser;
	private Activity activity;
	private boolean isShowError;

	public NetTask(NetTaskResultInterface ntri, AbstractBaseParser parser,
			Activity activity, boolean isShowError) {
		this.ntri = ntri;
		this.parser = parser;
		this.activity = activity;
		this.isShowError = isShowError;
	}

	// GET 请求, 返回 UTF-8 文本
	public static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	@Override
	protected BaseEntity doInBackground(String... params) {
		try {
			return parser.parse(get(params[0] + "?" + parser.getParameter()));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BaseEntity result) {
		if (result == null && isShowError)
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
		ntri.netTaskResultInterface(result);
	}
}
