/*
 * Activity that builds one scrolling text page: the messages from the shared message database,
 * then the coupons saved on the device, one per line. Opening the page also clears the main
 * activity's in-memory message list.
 */
package com.zalrorix.biztwitter_package252.person;

import org.dns.framework.message.contact.MessageInfo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;
import com.zalrorix.biztwitter_package252.R;
import com.zalrorix.biztwitter_package252.constant.Constants;
import com.zalrorix.biztwitter_package252.entity.channel.coupon.CouponItem;

/**
 * 个人中心: 我的消息与我的优惠券 (LoadState 为 DefaultMessageState)
 */
public class PersonManager extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder(getString(R.string.my_message));
		// Constants.messageDBManager must be set before this activity starts; it defaults to null,
		// and calling getMessages on null throws.
		for (MessageInfo msg : Constants.messageDBManager.getMessages())
			text.append("\n").append(msg.getContent()).append("  ")
					.append(msg.getDatetime());
		text.append("\n\n").append(getString(R.string.mycoupon));
		DatabaseCoupon databaseCoupon = new DatabaseCoupon(this);
		for (CouponItem item : databaseCoupon.getCoupons())
			text.append("\n").append(item.getName()).append("  ")
					.append(item.getShopName()).append("  ")
					.append(item.getValidity());
		// Closes the helper once the coupon lines are already copied into the text.
		databaseCoupon.close();
		TextView textView = new TextView(this);
		textView.setPadding(10, 10, 10, 10);
		textView.setText(text);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
		// 消息已读
		BizTwitter_package252.messages.clear();
	}
}
