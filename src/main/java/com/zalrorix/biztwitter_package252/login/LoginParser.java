/*
 * Builds the query for a phone-number login and turns the server's JSON reply into a LoginResult
 * by overriding the framework parser's getParameter and parse hooks.
 */
package com.zalrorix.biztwitter_package252.login;

import java.net.URLEncoder;

import org.dns.framework.entity.BaseEntity;
import org.dns.framework.parser.AbstractBaseParser;
import org.json.JSONObject;

/**
 * 手机号登录的解析器
 */
public class LoginParser extends AbstractBaseParser {
	private String parameter;

	public LoginParser(String tel, String infoId, String appId) {
		// Only the phone number is URL-encoded; infoId and appId are appended as given.
		parameter = "tel=" + URLEncoder.encode(tel) + "&infoid=" + infoId
				+ "&appid=" + appId;
	}

	@Override
	public String getParameter() {
		return parameter;
	}

	@Override
	public BaseEntity parse(String text) throws Exception {
		JSONObject json = new JSONObject(text);
		LoginResult result = new LoginResult();
		// result is required, and getString throws when it is missing; tel and msg use optString
		// and fall back to an empty string.
		result.setResult(json.getString("result"));
		result.setTel(json.optString("tel"));
		result.setMsg(json.optString("msg"));
		return result;
	}
}
