/*
 * Asks whether a newer package exists for the given version, company id and pack type. It returns
 * the update flag, plus the message and URL only when that flag is yes.
 */
package com.zalrorix.biztwitter_package252.parse.update;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 版本升级: 结果为 ["no"] 或 ["yes", 说明, 下载地址]
 */
public class AutoUpdateParse extends BaseParser {

	public AutoUpdateParse(String version, String companyId, String packType) {
		super("version", version, "companyid", companyId, "packtype", packType);
	}

	@Override
	public Vector parse(String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		Vector<String> vector = new Vector<String>();
		vector.add(json.getString("update"));
		// {"update":"yes","message":"m","url":"u"} gives [yes, m, u]; any other flag gives one
		// element, and message and url are then not read.
		if ("yes".equals(json.getString("update"))) {
			vector.add(json.getString("message"));
			vector.add(json.getString("url"));
		}
		return vector;
	}
}
