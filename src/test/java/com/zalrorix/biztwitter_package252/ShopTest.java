/*
 * Covers search, the cart, and buy and coupon links from detail pages. searchDialog opens the
 * search tab's dialog, types the text, checks a kind radio unless given 0, and presses search. It
 * returns the dialog for further checks.
 */
package com.zalrorix.biztwitter_package252;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrorix.biztwitter_package252.person.DatabaseCoupon;

// 搜索, 购物车, 购买, 优惠券
public class ShopTest extends AppHost {

	private static Dialog searchDialog(BizTwitter_package252 activity, String text, int radio) {
		clickTab(activity, 4);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.searchEdit)).setText(text);
		if (radio != 0)
			((RadioButton) dialog.findViewById(radio)).setChecked(true);
		dialog.findViewById(R.id.searchButton).performClick();
		idle();
		return dialog;
	}

	@Test
	public void searchDialogChecksKindAndText() {
		BizTwitter_package252 activity = launch();
		// No kind chosen, blank text and the hint text itself must each give their own warning
		// toast.
		Dialog dialog = searchDialog(activity, "特价", 0);
		assertEquals(activity.getString(R.string.searchSelectedTip1), ShadowToast.getTextOfLatestToast());
		dialog = searchDialog(activity, " ", R.id.searchAllRadio);
		assertEquals(activity.getString(R.string.searchSelectedTip2), ShadowToast.getTextOfLatestToast());
		dialog = searchDialog(activity, activity.getString(R.string.searchTip), R.id.searchThemeRadio);
		assertEquals(activity.getString(R.string.searchSelectedTip3), ShadowToast.getTextOfLatestToast());
		// The close button must dismiss the dialog.
		dialog.findViewById(R.id.searchClose).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void searchListsWhatMatchedForTheKind() {
		BizTwitter_package252 activity = launch();
		View main = activity.getMainLayout();
		// A valid search closes the dialog and lists matches of every kind; the comment kind then
		// narrows the list.
		assertFalse(searchDialog(activity, "特价", R.id.searchAllRadio).isShowing());
		assertNotNull(find(main, "羊毛围巾特价"));
		assertNotNull(find(main, "围巾质量不错"));
		searchDialog(activity, "特价", R.id.searchCommentRadio);
		assertNull(find(main, "羊毛围巾特价"));
		TextView result = find(main, "围巾质量不错");
		// Exactly one red span is expected, since the keyword occurs once in that comment.
		assertEquals(1, ((Spanned) result.getText()).getSpans(0, result.length(), ForegroundColorSpan.class).length);
		result.performClick();
		assertTrue(shadowOf(page(main)).getLastLoadedUrl().endsWith("detail?id=m2"));
		// 选别的栏目时恢复普通样式
		clickTab(activity, 1);
		// Plain String text, not Spanned, shows that the same row view had its style restored.
		assertFalse(result.getText() instanceof Spanned);
	}

	@Test
	public void buyLinkFillsCartGoOnShoppingAndPay() throws Exception {
		BizTwitter_package252 activity = launch();
		View main = activity.getMainLayout();
		// Child 1 of tab 5 is the count badge, hidden while the cart is empty.
		TextView badge = (TextView) tab(activity, 5).getChildAt(1);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		click(main, "特价");
		click(main, "羊毛围巾特价");
		// The buy link's query reaches the activity, which shows the success dialog and raises the
		// badge.
		follow(page(main), "buy");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.shoppingsuccess_content), shadowOf(dialog).getMessage());
		assertEquals("1", badge.getText().toString());
		// The positive button returns to browsing, where the first list shows again; the negative
		// button later opens the cart.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNotNull(find(main, "满100减20优惠券"));
		click(main, "秒杀");
		click(main, "智能手表秒杀");
		follow(page(main), "buy");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("2", badge.getText().toString());
		// Cart rows use ShoppingView's format: the name, then price times count and a time.
		assertNotNull(find(main, "羊毛围巾特价\n¥89 × 1  2026-12-25"));
		assertNotNull(find(main, "智能手表秒杀"));
	}

	@Test
	public void couponLinkKeepsCouponAndUsedUpCouponShowsServerWords() throws Exception {
		BizTwitter_package252 activity = launch();
		View main = activity.getMainLayout();
		click(main, "满100减20优惠券");
		View couponPage = page(main);
		// A coupon link must save the coupon locally and reload the detail, so a new WebView
		// replaces the old one.
		follow(page(main), "coupon");
		assertEquals(activity.getString(R.string.couponsuccess), ShadowToast.getTextOfLatestToast());
		DatabaseCoupon databaseCoupon = new DatabaseCoupon(activity);
		assertEquals(1, databaseCoupon.getCouponDataBaseCount());
		databaseCoupon.close();
		// 页面已重新加载
		assertNotSame(couponPage, page(main));
		assertTrue(shadowOf(page(main)).getLastLoadedUrl().endsWith("detail?id=c1"));
		back(activity);
		click(main, "咖啡买一送一券");
		follow(page(main), "coupon");
		// When the server reports that a coupon is used up, its own wording is shown in an alert.
		assertEquals("这张优惠券已经下载完了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
