/*
 * Runs one request off the UI thread. doInBackground builds the server URL from the endpoint name
 * passed as the first argument, the company id and the parser's parameters, then parses the reply
 * with the given BaseParser. onPostExecute passes the result and the endpoint name to the callback
 * on the UI thread.
 */
package com.zalrorix.biztwitter_package252.net;

import java.util.Vector;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalrorix.biztwitter_package252.R;
import com.zalrorix.biztwitter_package252.constant.Constants;
import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 网络连接: 向内容服务器请求 netWorkStyle, 解析结果交给 NetWorkResultInterface
 */
public class NetTask extends AsyncTask<String, Void, Vector> {
	private NetWorkResultInterface nwri;
	private BaseParser baseParser;
	private Activity activity;
	private String netWorkStyle;

	/**
	 * Must be called before execute, because both the background step and the post-execute step
	 * read these fields.
	 */
	public void setBackResultInterface(NetWorkResultInterface nwri,
			BaseParser baseParser, Activity activity) {
		this.nwri = nwri;
		this.baseParser = baseParser;
		this.activity = activity;
	}

	@Override
	protected Vector doInBackground(String... params) {
		netWorkStyle = params[0];
		try {
			return baseParser.parse(org.dns.framework.net.NetTask.get(activity
					.getString(R.string.serverurl)
					+ netWorkStyle
					+ "?companyid=" + Constants.companyID
					+ baseParser.getParams()));
		} catch (Exception e) {
			// Any network or parse failure becomes null, and callers receive that null as the
			// failure signal.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Vector result) {
		nwri.backResultInterface(result, netWorkStyle);
	}
}
