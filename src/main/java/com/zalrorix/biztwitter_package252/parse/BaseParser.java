/*
 * Base parser used by NetTask. The constructor turns name/value pairs into a query suffix, and the
 * default parse turns a JSON array of objects into a vector of string maps. Subclasses either pass
 * only their pairs or also override parse.
 */
package com.zalrorix.biztwitter_package252.parse;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析器基类: 请求参数与列表解析
 */
public class BaseParser {
	private String params = "";

	// 名称与值交替给出
	public BaseParser(Object... nameValues) {
		// Arguments alternate name, value; each value goes through String.valueOf and is
		// URL-encoded, but names are not. ("start", "", "count", "10") gives &start=&count=10, and
		// an odd argument count throws on the missing last value.
		for (int i = 0; i < nameValues.length; i += 2)
			params += "&" + nameValues[i] + "="
					+ URLEncoder.encode(String.valueOf(nameValues[i + 1]));
	}

	// 请求参数, 以 "&" 开头
	public String getParams() {
		return params;
	}

	// 列表: [{...}, ...] -> 每项一个 HashMap<String, String>
	public Vector parse(String text) throws JSONException {
		JSONArray array = new JSONArray(text);
		Vector<HashMap<String, String>> vector = new Vector<HashMap<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			HashMap<String, String> item = new HashMap<String, String>();
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				// Every value is read with getString, so each map holds text only.
				item.put(key, json.getString(key));
			}
			vector.add(item);
		}
		return vector;
	}
}
