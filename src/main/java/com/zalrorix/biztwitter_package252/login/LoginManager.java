/*
 * Persists the last login in a shared-preferences file named login, storing the phone number, an
 * optional password and the auto-login flag. Each call fetches the preferences again from the
 * stored context and mode.
 */
package com.zalrorix.biztwitter_package252.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录用户, 供自动登录
 */
public class LoginManager {
	private Context context;
	private int mode;

	// Activity 创建时尚未就绪, 用到时才取 SharedPreferences
	public LoginManager(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences("login", mode);
	}

	/**
	 * Rewrites all three keys in one commit; when isSavePwd is false the password is stored as an
	 * empty string, so loadUserInfo then returns it empty.
	 */
	public void saveUserInfo(String tel, String pwd, boolean isAutoLogin,
			boolean isSavePwd) {
		getPreferences().edit().putString("tel", tel)
				.putString("pwd", isSavePwd ? pwd : "")
				.putBoolean("autologin", isAutoLogin).commit();
	}

	// {手机号, 密码}
	public String[] loadUserInfo() {
		SharedPreferences sp = getPreferences();
		// Missing keys read as empty strings.
		return new String[] { sp.getString("tel", ""), sp.getString("pwd", "") };
	}

	public boolean loadIsAutoLogin() {
		return getPreferences().getBoolean("autologin", false);
	}
}
