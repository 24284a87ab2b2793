/*
 * The same list as its parent: LoadRecommendView forwards the items to LoadNewRecommendView, so
 * both calls give identical output.
 */
package com.zalrorix.biztwitter_package252.view;

import java.util.Vector;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;

/**
 * 推荐 (与 NewRecommendView 相同的列表)
 */
public class RecommendView extends NewRecommendView {

	public RecommendView(BizTwitter_package252 activity, String workStyle) {
		super(activity);
	}

	public BaseView LoadRecommendView(Vector vector) {
		return LoadNewRecommendView(vector);
	}
}
