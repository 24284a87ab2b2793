/*
 * Shows a main channel's sub-channel bar and the chosen sub-channel's list. When a detail opens
 * under parent id "10", detailView wraps the page in a vertical layout with a title block above
 * it. That layout is kept until the next list or main view is set.
 */
package com.zalrorix.biztwitter_package252.view;

import java.util.HashMap;
import java.util.Vector;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;
import com.zalrorix.biztwitter_package252.entity.channel.MainChannel;

/**
 * 频道: 子频道栏与选中子频道的列表; 图集打开相册信息
 */
public class ChannelView extends BaseView {
	/**
	 * Only detailView fills this field. Both loaders reset it to null, so a layout from an earlier
	 * detail is not returned after them.
	 */
	private LinearLayout linearLayout_PhotoInfo = null;

	public ChannelView(BizTwitter_package252 activity, String workStyle,
			MainChannel mainChannel) {
		super(activity);
		addSubChannelBar(mainChannel);
	}

	public BaseView loadChannelView(Vector vector) {
		linearLayout_PhotoInfo = null;
		showList(vector);
		return this;
	}

	// 频道主页面; null 时清空
	public void setChannelMainView(View view) {
		linearLayout_PhotoInfo = null;
		setViewNoAddBack(view, null);
	}

	public LinearLayout getLinearLayout_PhotoInfo() {
		return linearLayout_PhotoInfo;
	}

	// 图集: 相册名称与说明在图片页之上
	@Override
	protected View detailView(Object item, View webView) {
		if (!"10".equals(subChannel.getParentId()))
			return webView;
		// Items here must be String maps. A missing name or detail key prints as null in the
		// title.
		HashMap<String, String> map = (HashMap<String, String>) item;
		linearLayout_PhotoInfo = new LinearLayout(activity);
		linearLayout_PhotoInfo.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(activity);
		title.setText(map.get("name") + "\n" + map.get("detail"));
		linearLayout_PhotoInfo.addView(title);
		linearLayout_PhotoInfo.addView(webView);
		return linearLayout_PhotoInfo;
	}
}
