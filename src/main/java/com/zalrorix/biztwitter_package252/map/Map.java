/*
 * Activity that shows the name extra, followed by one numbered line for each latitude and
 * longitude pair from the lats and lngs extras.
 */
package com.zalrorix.biztwitter_package252.map;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 企业位置 (应用自己的简单页面, 不含地图控件): 名称或地址与各位置的经纬度
 */
public class Map extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] lats = getIntent().getStringArrayExtra("lats");
		String[] lngs = getIntent().getStringArrayExtra("lngs");
		StringBuilder text = new StringBuilder(getIntent().getStringExtra("name"));
		for (int i = 0; i < lats.length; i++)
			text.append("\n").append(i + 1).append(". 纬度 ").append(lats[i])
					.append(", 经度 ").append(lngs[i]);
		TextView textView = new TextView(this);
		textView.setPadding(10, 10, 10, 10);
		textView.setText(text);
		setContentView(textView);
	}
}
