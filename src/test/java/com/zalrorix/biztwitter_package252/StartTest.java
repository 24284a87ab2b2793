/*
 * Checks what a launch leaves behind. With the server up: an emptied cache, a hidden splash,
 * clickable tabs, the first list, the positions and an update prompt. With it down: the network
 * error state, with some tabs left inactive.
 */
package com.zalrorix.biztwitter_package252;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import com.zalrorix.biztwitter_package252.constant.Constants;
import com.zalrorix.biztwitter_package252.entity.channel.coupon.CouponItem;
import com.zalrorix.biztwitter_package252.person.DatabaseCoupon;

// 启动
public class StartTest extends AppHost {

	@Test
	public void startLoadsChannelsFirstListAndAsksUpdate() throws Exception {
		// A file put in the cache before launch must be gone after it, since startup empties the
		// cache folder.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic/logo.png");
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		BizTwitter_package252 activity = launch();
		assertEquals(0, activity.getCacheDir().list().length);
		assertFalse(Constants.netError);
		assertEquals(View.GONE, activity.findViewById(R.id.starting).getVisibility());
		assertNotNull(activity.findViewById(R.id.logoTitle).getBackground());
		// All seven tabs must get listeners once loading succeeds.
		for (int i = 0; i < 7; i++)
			assertTrue("tab " + i, tab(activity, i).hasOnClickListeners());
		assertNotNull(find(activity.getMainLayout(), "满100减20优惠券"));
		assertEquals(2, Constants.positionList.length);
		// 服务器有 1.2 版, 本机为 1.0
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("新版本 1.2"));
	}

	@Test
	public void startWithServerDownGreysTabsAndShowsPersonCenterForKeptCoupons() {
		server.stop();
		server = null;
		// A kept coupon must make the person center visible even without a login.
		CouponItem coupon = new CouponItem();
		coupon.setId("c1");
		DatabaseCoupon databaseCoupon = new DatabaseCoupon(RuntimeEnvironment.getApplication());
		databaseCoupon.saveCoupon(coupon);
		databaseCoupon.close();
		BizTwitter_package252 activity = launch();
		assertTrue(Constants.netError);
		assertEquals(activity.getString(R.string.netdateerror), ShadowToast.getTextOfLatestToast());
		// With no server, tabs 3 to 5 stay without listeners while tab 6 keeps its own.
		for (int i = 3; i < 6; i++)
			assertFalse("tab " + i, tab(activity, i).hasOnClickListeners());
		assertTrue(tab(activity, 6).hasOnClickListeners());
		assertEquals(View.VISIBLE, activity.tv_pcenter.getVisibility());
	}
}
