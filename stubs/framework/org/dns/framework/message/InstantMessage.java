/*
 * 框架 org.dns.framework 的替身 (stand-in): 即时消息客户端. 原框架与消息服务器无法获得:
 * LoginIn 向内容服务器替身 (应用资源 imurl 指向本机) 取该用户待收的消息, 在 UI 线程回调.
 */
package org.dns.framework.message;

import java.net.URLEncoder;
import java.util.Vector;

import org.dns.framework.net.NetTask;
import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.os.AsyncTask;

public class InstantMessage {

	private Activity activity;

	public InstantMessage(Activity activity) {
		this.activity = activity;
	}

	public void LoginIn(String user, String password) {
		final GetMessageInfo callback = (GetMessageInfo) activity;
		final String url = activity.getString(activity.getResources()
				.getIdentifier("imurl", "string", activity.getPackageName()))
				+ "?user=" + URLEncoder.encode(user) + "&pwd=" + URLEncoder.encode(password);
		new AsyncTask<Void, Void, JSONObject>() {
			protected JSONObject doInBackground(Void... params) {
				try {
					return new JSONObject(NetTask.get(url));
				} catch (Exception e) {
					return null;
				}
			}

			protected void onPostExecute(JSONObject result) {
				if (result == null) {
					callback.getMessageInfo_Login("no");
					return;
				}
				callback.getMessageInfo_Login(result.optString("login"));
				JSONArray array = result.optJSONArray("messages");
				Vector<String> messages = new Vector<String>();
				for (int i = 0; array != null && i < array.length(); i++)
					messages.add(array.optString(i));
				if (messages.size() > 0)
					callback.getMessageInfo_GetMessage(messages);
			}
		}.execute();
	}
}
