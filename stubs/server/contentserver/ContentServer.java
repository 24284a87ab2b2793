/*
 * 企业内容服务器的替身 (stand-in): 真实服务器无法获得. JDK 的 HttpServer, 只监听 127.0.0.1,
 * 数据来自 stubs/server/data.json; 频道, 各类列表 (分页), 推荐, 搜索, 优惠券下载, 版本比较,
 * 手机号登录, 详细页 (带购买与优惠券链接), 即时消息的登录与待收消息.
 */
package contentserver;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ContentServer {
	public static final int PORT = 8252;
	private final JSONObject data;
	private HttpServer server;

	public ContentServer() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths
				.get("stubs/server/data.json")), "UTF-8"));
	}

	public static void main(String[] args) throws Exception {
		new ContentServer().start();
	}

	public ContentServer start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) {
		try {
			Map<String, String> q = new HashMap<String, String>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			String action = exchange.getRequestURI().getPath().substring(1);
			Object answer;
			synchronized (this) {
				answer = answer(action, q);
			}
			byte[] body = String.valueOf(answer).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type",
					(answer instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
			exchange.sendResponseHeaders(answer == null ? HttpURLConnection.HTTP_NOT_FOUND
					: HttpURLConnection.HTTP_OK, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	private Object answer(String action, Map<String, String> q) throws Exception {
		JSONObject lists = data.getJSONObject("lists");
		if (action.startsWith("get") && action.endsWith("list") && lists.has(action.substring(3, action.length() - 4))) {
			JSONArray list = lists.getJSONArray(action.substring(3, action.length() - 4));
			JSONArray items = new JSONArray();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				if (!q.containsKey("channelid") || !item.has("channelid")
						|| item.getString("channelid").equals(q.get("channelid")))
					items.put(item);
			}
			return page(items, q);
		}
		switch (action) {
		case "getchannel":
			return data.getJSONObject("channel");
		case "getrecommendlist": {
			JSONArray ids = data.getJSONArray("recommend");
			JSONArray items = new JSONArray();
			for (int i = 0; i < ids.length(); i++)
				items.put(find(ids.getString(i))[1]);
			return page(items, q);
		}
		case "searchlist": {
			// all: 全部; content: 内容 (评论以外); comment: 评论
			String text = q.get("text"), type = q.get("type");
			JSONArray items = new JSONArray();
			for (Iterator<String> kinds = lists.keys(); kinds.hasNext();) {
				String kind = kinds.next();
				if (type.equals("all") || type.equals("comment") == kind.equals("comment")) {
					JSONArray list = lists.getJSONArray(kind);
					for (int i = 0; i < list.length(); i++) {
						JSONObject item = list.getJSONObject(i);
						if ((item.getString("name") + item.getString("detail")).contains(text))
							items.put(item);
					}
				}
			}
			return page(items, q);
		}
		case "getcoupon": {
			Object[] found = find(q.get("couponid"));
			JSONObject coupon = found == null || !found[0].equals("coupon") ? null : (JSONObject) found[1];
			String result = "yes";
			if (coupon == null)
				result = "没有这张优惠券";
			else if (coupon.getInt("left") <= 0)
				result = "这张优惠券已经下载完了";
			else {
				coupon.put("left", String.valueOf(coupon.getInt("left") - 1));
				coupon.put("downloadedcount", String.valueOf(coupon.getInt("downloadedcount") + 1));
			}
			return new JSONObject().put("result", result);
		}
		case "autoupdate":
			if (compareVersion(data.getString("version"), q.get("version")) > 0)
				return new JSONObject().put("update", "yes").put("message", data.getString("updatemessage"))
						.put("url", data.getString("updateurl"));
			return new JSONObject().put("update", "no");
		case "login": {
			String tel = q.get("tel");
			JSONObject result = new JSONObject().put("tel", tel);
			if (!tel.matches("1\\d{10}"))
				return result.put("result", "false").put("msg", "手机号码格式不正确");
			if (data.getJSONArray("users").toString().contains("\"" + tel + "\""))
				return result.put("result", "true");
			return result.put("result", "no").put("msg", "该号码尚未注册, 请发短信注册");
		}
		case "im": {
			// 登录即时消息, 交出该用户待收的消息 (只交一次)
			Object messages = data.getJSONObject("messages").remove(q.get("user"));
			return new JSONObject().put("login", "yes").put("messages",
					messages == null ? new JSONArray() : messages);
		}
		case "detail":
			return detail(q.get("id"));
		}
		return null;
	}

	// start 从 1 开始 (空为 1), count 为条数 (空为 10)
	private JSONArray page(JSONArray items, Map<String, String> q) {
		int start = number(q.get("start"), 1), count = number(q.get("count"), 10);
		JSONArray page = new JSONArray();
		for (int i = start - 1; i >= 0 && i < items.length() && page.length() < count; i++)
			page.put(items.opt(i));
		return page;
	}

	private static int number(String text, int empty) {
		return text == null || text.isEmpty() ? empty : Integer.parseInt(text);
	}

	// {类别, 项}, 没有时为 null
	private Object[] find(String id) throws Exception {
		JSONObject lists = data.getJSONObject("lists");
		for (Iterator<String> kinds = lists.keys(); kinds.hasNext();) {
			String kind = kinds.next();
			JSONArray list = lists.getJSONArray(kind);
			for (int i = 0; i < list.length(); i++)
				if (list.getJSONObject(i).getString("id").equals(id))
					return new Object[] { kind, list.getJSONObject(i) };
		}
		return null;
	}

	static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(i < x.length ? x[i] : "", 0) - number(i < y.length ? y[i] : "", 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	// 详细页: 有价格的可购买, 优惠券可下载
	private String detail(String id) throws Exception {
		Object[] found = find(id);
		if (found == null)
			return null;
		JSONObject item = (JSONObject) found[1];
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
				.append(item.getString("name")).append("</title></head><body><h3>")
				.append(item.getString("name")).append("</h3><p>").append(item.getString("detail")).append("</p>");
		if (found[0].equals("coupon"))
			html.append("<p>").append(item.getString("shopname")).append(" 有效期至 ").append(item.getString("validity"))
					.append("</p><a href=\"coupon?").append(link("couponid", id, "name", item.getString("name"),
							"validity", item.getString("validity"), "picurl", "", "downloadedcount",
							item.getString("downloadedcount"), "detail", item.getString("detail"), "shopname",
							item.getString("shopname"))).append("\">下载优惠券</a>");
		if (item.has("price"))
			html.append("<p>¥").append(item.getString("price")).append("</p><a href=\"buy?").append(link(
					"shoppingitemid", id, "name", item.getString("name"), "count", "1", "price",
					item.getString("price"), "picurl", "", "type", found[0], "deadtime",
					item.getString("deadtime"))).append("\">购买</a>");
		return html.append("</body></html>").toString();
	}

	private static String link(Object... nameValues) throws Exception {
		StringBuilder query = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2)
			query.append(i == 0 ? "" : "&amp;").append(nameValues[i]).append("=")
					.append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8").replace("+", "%20"));
		return query.toString();
	}
}
