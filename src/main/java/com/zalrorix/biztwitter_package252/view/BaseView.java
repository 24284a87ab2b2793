/*
 * Base for each main-channel page. It stacks an optional horizontal subchannel bar above a content
 * area, swaps pages into that area, and keeps a back stack and the address of the detail page on
 * screen. Picking a subchannel maps its parentId to an endpoint and parser and asks the main
 * activity to load it. showList turns a result vector into clickable rows that open detail pages
 * through openItem and detailView, which subclasses can override along with itemText.
 */
package com.zalrorix.biztwitter_package252.view;

import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;
import com.zalrorix.biztwitter_package252.R;
import com.zalrorix.biztwitter_package252.constant.Constants;
import com.zalrorix.biztwitter_package252.entity.channel.MainChannel;
import com.zalrorix.biztwitter_package252.entity.channel.SubChannel;
import com.zalrorix.biztwitter_package252.parse.channel.atlas.AtlasListParser;
import com.zalrorix.biztwitter_package252.parse.channel.bargain.BargainListParser;
import com.zalrorix.biztwitter_package252.parse.channel.coupon.CouponListParse;
import com.zalrorix.biztwitter_package252.parse.channel.groupbuy.GroupBuyListParser;
import com.zalrorix.biztwitter_package252.parse.channel.seckill.SeckillListParser;
import com.zalrorix.biztwitter_package252.parse.channel.trends.TrendsListParser;
import com.zalrorix.biztwitter_package252.parse.interaction.CommentListParse;
import com.zalrorix.biztwitter_package252.parse.interaction.faq.FAQListParse;

/**
 * 页面基类: 子频道栏, 内容区与返回栈, 当前详细页的地址
 */
public abstract class BaseView {
	public LinearLayout mainView;
	protected BizTwitter_package252 activity;
	/**
	 * Only holder of page content; setViewNoAddBack clears and refills it, so one page is visible
	 * at a time.
	 */
	private LinearLayout contentView;
	private LinearLayout subChannelBar;
	/**
	 * Holds pages that setView replaced; showList clears it, so back navigation never goes past
	 * the most recent list.
	 */
	private Stack<View> backStack = new Stack<View>();
	private View currentView;
	/**
	 * Address of the detail page on screen; it is null while a list, or a page shown without an
	 * address, is current.
	 */
	private String URL = null;
	// 选中的子频道
	protected SubChannel subChannel;

	public BaseView(BizTwitter_package252 activity) {
		this.activity = activity;
		mainView = new LinearLayout(activity);
		mainView.setOrientation(LinearLayout.VERTICAL);
		contentView = new LinearLayout(activity);
		// The content area is added first; addSubChannelBar later inserts the bar at index 0 so
		// the bar sits above it.
		mainView.addView(contentView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String url) {
		URL = url;
	}

	// 显示新页面, 当前页面进入返回栈
	public void setView(View view, String url) {
		// The first page has nothing to push, so the stack holds only pages that were actually
		// replaced.
		if (currentView != null)
			backStack.push(currentView);
		setViewNoAddBack(view, url);
	}

	// 显示新页面, 不进入返回栈; url 为 null 时地址不变
	public void setViewNoAddBack(View view, String url) {
		if (url != null)
			URL = url;
		contentView.removeAllViews();
		// A null view leaves the area empty and sets currentView to null, so the next setView
		// pushes nothing.
		if (view != null)
			contentView.addView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		currentView = view;
	}

	// 显示列表, 清空返回栈; 返回各项所在的 LinearLayout
	protected LinearLayout showList(Vector items) {
		// A new list starts a fresh history and drops the detail address.
		backStack.clear();
		URL = null;
		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.size(); i++) {
			final Object item = items.get(i);
			TextView text = new TextView(activity);
			text.setText(itemText(item));
			text.setTextColor(Color.BLACK);
			text.setPadding(10, 10, 10, 10);
			text.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openItem(item);
				}
			});
			list.addView(text);
		}
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(list);
		// Shown without pushing, so the previous page can't be reached with back.
		setViewNoAddBack(scrollView, null);
		return list;
	}

	protected CharSequence itemText(Object item) {
		// Default rows assume the item is a HashMap from the base list parse; a missing key shows
		// as the text null.
		HashMap<String, String> map = (HashMap<String, String>) item;
		return map.get("name") + "\n" + map.get("detail");
	}

	// 打开详细页
	protected void openItem(Object item) {
		// An item with id 42 gives the server URL followed by detail?id=42, which is both loaded
		// in the web view and stored as the current address.
		String url = activity.getString(R.string.serverurl) + "detail?id="
				+ ((HashMap<String, String>) item).get("id");
		setView(detailView(item, new ViewInformation(activity).loadWebView(url)),
				url);
	}

	// 详细页的页面
	protected View detailView(Object item, View webView) {
		// The default detail page is the web view itself.
		return webView;
	}

	// 返回上一页; 已在列表时询问是否退出
	public void backKeyProcess(KeyEvent event) {
		// An empty stack means a list or the first page is showing, so back asks the activity to
		// confirm exit instead of navigating.
		if (backStack.isEmpty())
			activity.showDialogMessage(activity.DIALOG_EXITAPP_MESSAGE);
		else {
			setViewNoAddBack(backStack.pop(), null);
			// Pages taken from the stack carry no address, so going back clears the detail URL.
			URL = null;
		}
	}

	public void leaveView() {
		// Hides the soft keyboard through the activity's shared input manager, using this page's
		// window token.
		BizTwitter_package252.IMM.hideSoftInputFromWindow(
				mainView.getWindowToken(), 0);
	}

	// 子频道栏, 第一个为选中
	protected void addSubChannelBar(MainChannel mainChannel) {
		subChannelBar = new LinearLayout(activity);
		Vector<SubChannel> subChannels = mainChannel.getSubChannelVector();
		// Throws when the main channel has no subchannels; the first one becomes the selection,
		// but its section is not loaded here.
		subChannel = subChannels.get(0);
		for (int i = 0; i < subChannels.size(); i++) {
			final SubChannel sc = subChannels.get(i);
			TextView text = new TextView(activity);
			text.setText(sc.getName());
			text.setPadding(12, 8, 12, 8);
			// The tag lets highlightSubChannel match each view to the selected subchannel.
			text.setTag(sc);
			text.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					subChannel = sc;
					// Highlights first and then loads, so the bar shows the choice while the
					// request runs.
					highlightSubChannel();
					loadSection(sc);
				}
			});
			subChannelBar.addView(text);
		}
		highlightSubChannel();
		HorizontalScrollView scrollView = new HorizontalScrollView(activity);
		scrollView.addView(subChannelBar);
		// Index 0 puts the bar above the content area.
		mainView.addView(scrollView, 0);
	}

	private void highlightSubChannel() {
		for (int i = 0; i < subChannelBar.getChildCount(); i++) {
			TextView text = (TextView) subChannelBar.getChildAt(i);
			// Compares by reference, so only the SubChannel instance this bar was built from
			// counts as selected.
			boolean selected = text.getTag() == subChannel;
			text.setBackgroundColor(selected ? 0xFF2B5F9E : 0xFFDDE6F0);
			text.setTextColor(selected ? Color.WHITE : Color.BLACK);
		}
	}

	// 按子频道的 parentId 选择解析器, 通过主界面加载列表
	protected void loadSection(SubChannel sc) {
		// parentId picks the endpoint: 4 coupons, 3 bargains, 11 group buys, 10 atlas (sends
		// channelId), 9 trends (sends the subchannel id), 12 seckill, 2 FAQ, 13 comments; any
		// other value sends nothing. Each request uses an empty start and the page size in
		// Constants.count.
		String parentId = sc.getParentId();
		String count = Constants.count;
		// The screen size goes to the list requests that take image dimensions.
		int w = activity.screenWidth, h = activity.screenHeight;
		if ("4".equals(parentId))
			activity.netWork("getcouponlist", activity, new CouponListParse("",
					count, w, h), true);
		else if ("3".equals(parentId))
			activity.netWork("getbargainlist", activity, new BargainListParser(
					"", count, w, h), true);
		else if ("11".equals(parentId))
			activity.netWork("getgroupbuylist", activity,
					new GroupBuyListParser("", count, w, h), true);
		else if ("10".equals(parentId))
			activity.netWork("getatlaslist", activity, new AtlasListParser("",
					count, sc.getChannelId(), w, h), true);
		else if ("9".equals(parentId))
			activity.netWork("gettrendslist", activity, new TrendsListParser(
					"", count, sc.getId(), w, h), true);
		else if ("12".equals(parentId))
			activity.netWork("getseckilllist", activity, new SeckillListParser(
					"", count, w, h), true);
		else if ("2".equals(parentId))
			activity.netWork("getfaqlist", activity, new FAQListParse("",
					count), true);
		else if ("13".equals(parentId))
			activity.netWork("getcommentlist", activity, new CommentListParse(
					"", count), true);
	}
}
