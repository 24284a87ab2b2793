/*
 * Checks the map tab and the option menu items: update check, the about dialogs, settings and
 * exit. menu() calls onOptionsItemSelected with a bare item id and returns the next started
 * intent. content() builds the started activity from that intent and returns its root view.
 */
package com.zalrorix.biztwitter_package252;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrorix.biztwitter_package252.constant.Constants;
import com.zalrorix.biztwitter_package252.login.LoginManager;
import com.zalrorix.biztwitter_package252.map.Map;

// 地图与菜单
public class MenuTest extends AppHost {

	private static Intent menu(BizTwitter_package252 activity, int id) {
		// Only the id is set on the item, so the activity must choose its action from getItemId
		// alone.
		activity.onOptionsItemSelected(new RoboMenuItem(id));
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	// 新画面的内容
	private static <T extends Activity> Object content(Class<T> screen, Intent intent) {
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Child 0 of android.R.id.content is the view the started activity set as its content.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void mapTabShowsPositionsOrToastsWhenNone() {
		BizTwitter_package252 activity = launch();
		clickTab(activity, 3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The map screen shows an address line, then the numbered positions the server sent at
		// start.
		assertEquals("北京市朝阳区建国路88号\n1. 纬度 39.9087, 经度 116.4606\n2. 纬度 39.9151, 经度 116.4039",
				((TextView) content(Map.class, intent)).getText().toString());
		// An empty position array must make the map tab show the no-mark toast.
		Constants.positionList = new String[0][];
		clickTab(activity, 3);
		assertEquals(activity.getString(R.string.locationnomark), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateMenuAnswers() {
		BizTwitter_package252 activity = launch();
		// The server offers a newer version than the installed one. So the update item shows its
		// notes, and the positive button must open the download URL.
		menu(activity, 1);
		assertEquals("新版本 1.2: 增加秒杀频道", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("http://127.0.0.1:8252/download/biztwitter.apk", shadowOf(activity).getNextStartedActivity().getDataString());
		// Setting the installed version name equal to the server's makes the same check answer "no
		// update".
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.2";
		menu(activity, 1);
		assertEquals(activity.getString(R.string.noupdate), dialogMessage());
		// With the server stopped, the check ends in the update error toast; the network flag
		// alone gives the network error toast.
		server.stop();
		server = null;
		menu(activity, 1);
		assertEquals(activity.getString(R.string.autoupdate_error), ShadowToast.getTextOfLatestToast());
		Constants.netError = true;
		menu(activity, 1);
		assertEquals(activity.getString(R.string.netdateerror), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutSoftwareShowsVersionName() {
		BizTwitter_package252 activity = launch();
		menu(activity, 2);
		// The about dialog must include the installed version name.
		assertTrue(dialogMessage().contains("版本1.0"));
	}

	@Test
	public void aboutCompanyShowsIntroFromAssets() {
		Intent intent = menu(launch(), 3);
		assertTrue(((TextView) ((ViewGroup) content(com.zalrorix.biztwitter_package252.view.AboutCommpanyView.class, intent))
				.getChildAt(0)).getText().toString().startsWith("卓锐商城是一家"));
	}

	@Test
	public void setupSavesAutoLogin() {
		BizTwitter_package252 activity = launch();
		// The settings screen's root is the auto-login CheckBox. Clicking it must store the flag
		// where LoginManager reads it.
		CheckBox autoLogin = (CheckBox) content(com.zalrorix.biztwitter_package252.setup.SystemSetting.class, menu(activity, 4));
		assertFalse(autoLogin.isChecked());
		autoLogin.performClick();
		assertTrue(new LoginManager(activity, Context.MODE_PRIVATE).loadIsAutoLogin());
	}

	@Test
	public void optionTabOpensMenuAndExitAsks() {
		BizTwitter_package252 activity = launch();
		// Tab 6 opens the option menu. Item 4 must be exit with an icon, and menu id 5 must ask
		// whether to leave.
		clickTab(activity, 6);
		RoboMenu options = new RoboMenu(activity);
		activity.onCreateOptionsMenu(options);
		assertEquals(activity.getString(R.string.exit), options.getItem(4).getTitle());
		assertNotNull(options.getItem(4).getIcon());
		menu(activity, 5);
		assertEquals("退出商务微博?", dialogTitle());
	}

	@Test
	public void backWhileLoadingAsksToExit() {
		// Back right after setup, with the looper not yet drained, must still ask to exit.
		BizTwitter_package252 activity = Robolectric.buildActivity(BizTwitter_package252.class).setup().get();
		back(activity);
		assertEquals("退出商务微博?", dialogTitle());
	}
}
