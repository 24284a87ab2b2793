/*
 * Exercises login through the login dialog: its input checks and server replies, SMS registration,
 * auto login on a later start, and the person center with its messages and coupons. The login
 * helper touches the login view, fills the phone field of the newest dialog and presses its
 * button. It then drains the looper, so the server's reply has been handled before the assertions.
 */
package com.zalrorix.biztwitter_package252;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrorix.biztwitter_package252.constant.Constants;
import com.zalrorix.biztwitter_package252.entity.channel.coupon.CouponItem;
import com.zalrorix.biztwitter_package252.person.DatabaseCoupon;
import com.zalrorix.biztwitter_package252.person.PersonManager;

// 登录, 注册, 自动登录, 消息, 个人中心
public class LoginTest extends AppHost {

	/**
	 * Dispatches a touch down and up at the origin, then drains the looper, so the view runs its
	 * touch handling rather than performClick.
	 */
	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	private static Dialog login(BizTwitter_package252 activity, String tel) {
		touch(activity.findViewById(R.id.login));
		// Takes the latest shown dialog, so the touch must have opened it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.username_edit)).setText(tel);
		dialog.findViewById(R.id.loginButton).performClick();
		idle();
		return dialog;
	}

	private static void assertSmsRegister(BizTwitter_package252 activity) {
		// Registering must start an SMS activity to the fixed number, with the verify-code string
		// as the body.
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("smsto:12114", sms.getDataString());
		assertEquals(activity.getString(R.string.verifycode), sms.getStringExtra("sms_body"));
	}

	@Test
	public void loginShowsPersonCenterAndDeliversMessages() {
		BizTwitter_package252 activity = launch();
		login(activity, "13800000000");
		assertTrue(Constants.isLogin);
		assertEquals(View.VISIBLE, activity.tv_pcenter.getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.login).getVisibility());
		// The success toast uses a custom view, so its text is read from the content TextView.
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.content);
		assertEquals(activity.getString(R.string.loginsuccess), toast.getText().toString());
		// The label must carry the count of messages the server delivered at login.
		assertEquals("个人中心(消息2)", activity.tv_pcenter.getText().toString());
		assertEquals("2026-12-12 10:00", Constants.messageDBManager.getMessages().get(1).getDatetime());
	}

	@Test
	public void loginChecksAndServerAnswers() {
		BizTwitter_package252 activity = launch();
		// An empty input, a malformed number and an unregistered number each end in an alert with
		// its own message. The last alert offers SMS registration on its positive button.
		login(activity, "");
		assertEquals(activity.getString(R.string.pleaseinputtel), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		login(activity, "12345");
		assertEquals("手机号码格式不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		login(activity, "13700000000");
		assertEquals("该号码尚未注册, 请发短信注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertSmsRegister(activity);
		assertFalse(Constants.isLogin);
		// With the network flag set, login must answer with the network error toast.
		Constants.netError = true;
		login(activity, "13800000000");
		assertEquals(activity.getString(R.string.netdateerror), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerButtonSendsSms() {
		BizTwitter_package252 activity = launch();
		touch(activity.findViewById(R.id.login));
		ShadowDialog.getLatestDialog().findViewById(R.id.registerButton).performClick();
		assertSmsRegister(activity);
	}

	@Test
	public void savedUserIsLoggedInOnNextStart() {
		// Login saves the user. Clearing the static flag and launching again must log in from the
		// saved data.
		login(launch(), "13900000000");
		Constants.isLogin = false;
		BizTwitter_package252 again = launch();
		assertTrue(Constants.isLogin);
		assertEquals("13900000000", Constants.mobileNum);
		assertEquals(View.VISIBLE, again.tv_pcenter.getVisibility());
	}

	@Test
	public void personCenterShowsMessagesAndCouponsAndClearsCount() {
		BizTwitter_package252 activity = launch();
		// A coupon is stored before login, so the person center has one to list.
		CouponItem coupon = new CouponItem();
		coupon.setId("c1");
		coupon.setName("满100减20优惠券");
		DatabaseCoupon databaseCoupon = new DatabaseCoupon(activity);
		databaseCoupon.saveCoupon(coupon);
		databaseCoupon.close();
		login(activity, "13800000000");
		touch(activity.tv_pcenter);
		// The person center is a separate activity; its intent is replayed into a new controller
		// so its screen can be read.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("DefaultMessageState", intent.getStringExtra("LoadState"));
		PersonManager person = Robolectric.buildActivity(PersonManager.class, intent).setup().get();
		TextView shown = find(person.getWindow().getDecorView(), activity.getString(R.string.my_message));
		assertTrue(shown.getText().toString().contains("本周末全场八折  2026-12-12 10:00"));
		assertTrue(shown.getText().toString().contains("满100减20优惠券"));
		// Resuming after the person center has been viewed must clear the count from the label.
		activity.onResume();
		assertEquals(activity.getString(R.string.pcenter), activity.tv_pcenter.getText().toString());
	}
}
