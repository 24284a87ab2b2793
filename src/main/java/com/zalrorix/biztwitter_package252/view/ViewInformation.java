/*
 * Creates a WebView for a detail URL and intercepts links whose path ends in /buy or /coupon.
 * Their query string goes to the activity instead of loading. Coupon links also pass the current
 * page URL. Any other link loads normally in the same view.
 */
package com.zalrorix.biztwitter_package252.view;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;

/**
 * 详细页: 显示网页, 截获其中的购买 (buy) 与优惠券 (coupon) 链接
 */
public class ViewInformation {
	private BizTwitter_package252 activity;

	public ViewInformation(BizTwitter_package252 activity) {
		this.activity = activity;
	}

	public View loadWebView(String url) {
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				if (uri.getPath().endsWith("/buy"))
					activity.sendShoppingParameter(uri.getQuery());
				else if (uri.getPath().endsWith("/coupon"))
					activity.sendCouponParameter(uri.getQuery(), view.getUrl());
				else
					return false;
				// Returning true keeps the WebView from navigating for the two intercepted links;
				// false lets it load the rest itself.
				return true;
			}
		});
		webView.loadUrl(url);
		return webView;
	}
}
