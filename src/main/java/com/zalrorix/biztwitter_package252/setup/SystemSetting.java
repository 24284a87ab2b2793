/*
 * Activity that shows one checkbox bound to the stored auto-login flag.
 */
package com.zalrorix.biztwitter_package252.setup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalrorix.biztwitter_package252.R;
import com.zalrorix.biztwitter_package252.login.LoginManager;

/**
 * 软件设置: 自动登录
 */
public class SystemSetting extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LoginManager loginManager = new LoginManager(this,
				Context.MODE_PRIVATE);
		CheckBox autoLogin = new CheckBox(this);
		autoLogin.setText(R.string.autologin);
		autoLogin.setChecked(loginManager.loadIsAutoLogin());
		autoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Saves the stored phone and password again with only the flag changed; isSavePwd
				// is true, so the stored password, even when empty, is written back as it was.
				String[] user = loginManager.loadUserInfo();
				loginManager.saveUserInfo(user[0], user[1], isChecked, true);
			}
		});
		setContentView(autoLogin);
	}
}
