/*
 * Shows search results, colouring every occurrence of the search text red in each item's text;
 * restoreStyle later strips that colouring. setSearchText must come before loading, because
 * itemText reads the search text for each item.
 */
package com.zalrorix.biztwitter_package252.view;

import java.util.Vector;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;

/**
 * 搜索结果, 关键字以红色标出
 */
public class SearchView extends BaseView {
	private String searchText;
	private String searchType;
	/**
	 * Rows container from the last load; restoreStyle reads it, so it needs a load first.
	 */
	private ViewGroup list;

	public SearchView(BizTwitter_package252 activity) {
		super(activity);
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public BaseView loadSearchView(Vector vector, BaseView oldBaseView) {
		list = showList(vector);
		return this;
	}

	@Override
	protected CharSequence itemText(Object item) {
		SpannableString text = new SpannableString(super.itemText(item));
		String s = text.toString();
		// Matches never overlap, because each search restarts after the previous match: "aa" in
		// "aaa" colours only indices 0 to 1.
		for (int i = s.indexOf(searchText); i >= 0; i = s.indexOf(searchText,
				i + searchText.length()))
			text.setSpan(new ForegroundColorSpan(Color.RED), i,
					i + searchText.length(), 0);
		return text;
	}

	// 恢复结果的普通样式
	public void restoreStyle() {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i);
			// Setting the plain String text drops all spans. Every row must be a TextView for this
			// cast.
			text.setText(text.getText().toString());
		}
	}
}
