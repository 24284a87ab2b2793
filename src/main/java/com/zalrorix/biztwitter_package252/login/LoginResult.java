/*
 * Entity returned by LoginParser that holds the login outcome string, the phone number and the
 * server message, all null until set.
 */
package com.zalrorix.biztwitter_package252.login;

import org.dns.framework.entity.BaseEntity;

/**
 * 登录结果: result 为 "true" 成功, "false" 失败, "no" 未注册
 */
public class LoginResult extends BaseEntity {
	private String result;
	private String tel;
	private String msg;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
