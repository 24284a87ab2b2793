/*
 * Base for the Robolectric tests. Before each test it resets the static login, network and
 * position state and the message list, makes AsyncTasks run inline, registers the start sound and
 * starts a local content server; it stops the server after each test. The helpers launch the
 * activity and find, click or follow shown views, pages and dialogs. Each acting helper drains the
 * main looper, so the screen shows the result before the next assertion.
 */
package com.zalrorix.biztwitter_package252;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dns.framework.net.NetTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrorix.biztwitter_package252.constant.Constants;

import contentserver.ContentServer;

/**
 * Android 宿主 (Robolectric) 的部分: 内容服务器替身, 启动主界面, 查找与点击画面上的文字
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	protected ContentServer server;

	@Before
	public void startServer() throws Exception {
		// Constants are static, so values left by an earlier test would carry into the next one
		// without this reset.
		Constants.netError = false;
		Constants.isLogin = false;
		Constants.positionList = null;
		BizTwitter_package252.messages.clear();
		// Running AsyncTask work on the calling thread lets network loads finish within the looper
		// idle that follows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The media player shadow needs media info for this data source before the activity
		// prepares it: duration 100 ms, no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.zalrorix.biztwitter_package252/" + R.raw.sping),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		server = new ContentServer().start();
	}

	@After
	public void stopServer() {
		// Tests that stop the server themselves set it to null so it is not stopped twice.
		if (server != null)
			server.stop();
	}

	protected BizTwitter_package252 launch() {
		BizTwitter_package252 activity = Robolectric.buildActivity(BizTwitter_package252.class).setup().get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// 显示着的, 文字以 text 开头的 TextView
	protected static TextView find(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// The text search matches anywhere in the text, so the loop keeps the first shown view
		// whose text starts with the given text, or returns null.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v.isShown() && ((TextView) v).getText().toString().startsWith(text))
				return (TextView) v;
		return null;
	}

	protected static void click(View root, String text) {
		// Throws NullPointerException when no shown view matches, so the test fails at the click.
		find(root, text).performClick();
		idle();
	}

	// 显示着的详细页
	protected static WebView page(View view) {
		if (view instanceof WebView && view.isShown())
			return (WebView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (page(((ViewGroup) view).getChildAt(i)) != null)
				return page(((ViewGroup) view).getChildAt(i));
		return null;
	}

	// 跟随详细页中的 buy 或 coupon 链接
	protected static void follow(WebView page, String link) throws Exception {
		String url = shadowOf(page).getLastLoadedUrl();
		// Fetches the page's HTML from the server and takes the first href made of the link name
		// followed by a query.
		Matcher m = Pattern.compile("href=\"(" + link + "\\?[^\"]*)\"").matcher(NetTask.get(url));
		assertTrue(m.find());
		// The href is resolved against the page URL's folder, e.g. ".../detail?id=b1" gives
		// ".../buy?...", with &amp; decoded. It then goes to the page's WebViewClient as a tap
		// would.
		String href = url.substring(0, url.lastIndexOf('/') + 1) + m.group(1).replace("&amp;", "&");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, href);
		idle();
	}

	protected static void back(BizTwitter_package252 activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	protected static String dialogTitle() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
	}

	// 底部第 i 个栏目
	protected static ViewGroup tab(BizTwitter_package252 activity, int i) {
		// The tab index is the child position inside main_section_view; the tests use 0 to 6.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_section_view)).getChildAt(i);
	}

	protected static void clickTab(BizTwitter_package252 activity, int i) {
		tab(activity, i).performClick();
		idle();
	}
}
