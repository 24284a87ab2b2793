/*
 * Drives browsing in the real activity against the content server: opening a channel item and
 * backing out, loading every sub-channel kind, and the recommend and interaction tabs. Each test
 * starts from launch, which already shows a first list, then moves by clicking shown texts.
 */
package com.zalrorix.biztwitter_package252;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import android.media.MediaPlayer;
import android.view.View;

// 频道, 推荐, 互动
public class BrowseTest extends AppHost {

	@Test
	public void channelItemOpensDetailBackReturnsThenAsksToLeave() {
		BizTwitter_package252 activity = launch();
		View main = activity.getMainLayout();
		click(main, "特价");
		click(main, "羊毛围巾特价");
		assertEquals(activity.getString(R.string.serverurl) + "detail?id=b1", shadowOf(page(main)).getLastLoadedUrl());
		// The detail page replaces the list, so the other items must not be found until back is
		// pressed.
		assertNull(find(main, "保温杯特价"));
		back(activity);
		assertNull(page(main));
		assertNotNull(find(main, "保温杯特价"));
		// A second back, with no page open, must ask whether to leave.
		back(activity);
		assertEquals("退出商务微博?", dialogTitle());
	}

	@Test
	public void eachSubChannelLoadsItsKindOfListWithOneSoundReleasedAtDestroy() {
		ActivityController<BizTwitter_package252> controller = Robolectric.buildActivity(BizTwitter_package252.class).setup();
		idle();
		BizTwitter_package252 activity = controller.get();
		// The player field is read by reflection, to check later that list loads reuse the same
		// instance.
		MediaPlayer player = ReflectionHelpers.getField(activity, "mplayer");
		View main = activity.getMainLayout();
		String[][] kinds = { { "特价", "羊毛围巾特价" }, { "团购", "火锅双人套餐团购" }, { "动态", "建国路新店开业" },
				{ "秒杀", "智能手表秒杀" }, { "优惠券", "满100减20优惠券" }, { "图集", "新店开业相册" } };
		// Each pair is a sub-channel name and an item its list must show. The assertion message
		// names the kind that failed.
		for (String[] kind : kinds) {
			click(main, kind[0]);
			assertNotNull(kind[0], find(main, kind[1]));
		}
		// 图集打开相册信息
		click(main, "新店开业相册");
		assertNotNull(page(main));
		// Under this sub-channel, the title block above the page joins name and detail with a
		// newline.
		assertEquals("新店开业相册\n12张照片", find(main, "新店开业相册").getText().toString());
		// 每次载入列表不再新建提示音, 退出时释放
		assertSame(player, ReflectionHelpers.getField(activity, "mplayer"));
		controller.destroy();
		// END is the player state after release, so destroying the activity must release the
		// sound.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void recommendTabListsRecommendedItems() {
		BizTwitter_package252 activity = launch();
		View main = activity.getMainLayout();
		clickTab(activity, 0);
		assertNotNull(find(main, "满100减20优惠券"));
		assertNotNull(find(main, "建国路新店开业"));
		click(main, "火锅双人套餐团购");
		assertTrue(shadowOf(page(main)).getLastLoadedUrl().endsWith("detail?id=g1"));
		back(activity);
		assertNotNull(find(main, "火锅双人套餐团购"));
	}

	@Test
	public void interactionTabShowsFaqThenComments() {
		BizTwitter_package252 activity = launch();
		View main = activity.getMainLayout();
		clickTab(activity, 2);
		assertNotNull(find(main, "营业时间是几点?"));
		click(main, "评论");
		assertNull(find(main, "营业时间是几点?"));
		click(main, "火锅套餐很实惠");
		assertTrue(shadowOf(page(main)).getLastLoadedUrl().endsWith("detail?id=m1"));
		back(activity);
		assertNotNull(find(main, "围巾质量不错"));
	}
}
