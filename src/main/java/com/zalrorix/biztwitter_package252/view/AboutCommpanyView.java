/*
 * Activity that reads a text file from the app's assets, at introPath/introFile from the intent,
 * and shows it in a scrolling text view.
 */
package com.zalrorix.biztwitter_package252.view;

import java.io.InputStream;
import java.util.Scanner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 关于企业: 显示 assets/ 中 introPath/introFile 的介绍
 */
public class AboutCommpanyView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setPadding(10, 10, 10, 10);
		try {
			InputStream in = getAssets().open(
					getIntent().getStringExtra("introPath") + "/"
							+ getIntent().getStringExtra("introFile"));
			// The \A delimiter makes next return the whole stream as one token. An empty file or a
			// missing asset throws, and the catch then leaves the view blank.
			textView.setText(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
		} catch (Exception e) {
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
	}
}
