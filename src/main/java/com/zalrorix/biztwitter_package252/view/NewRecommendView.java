/*
 * A plain list: each LoadNewRecommendView call shows the given items through the base view and
 * returns this view.
 */
package com.zalrorix.biztwitter_package252.view;

import java.util.Vector;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;

/**
 * 推荐列表
 */
public class NewRecommendView extends BaseView {

	public NewRecommendView(BizTwitter_package252 activity) {
		super(activity);
	}

	public BaseView LoadNewRecommendView(Vector vector) {
		showList(vector);
		return this;
	}
}
