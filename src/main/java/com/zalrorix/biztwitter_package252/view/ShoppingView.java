/*
 * Lists the cart items, each shown as the name, then a second line with price, count and a time.
 * Tapping an item does nothing, because openItem is empty.
 */
package com.zalrorix.biztwitter_package252.view;

import java.util.Vector;

import com.zalrorix.biztwitter_package252.BizTwitter_package252;
import com.zalrorix.biztwitter_package252.entity.shopping.ShoppingItem;

/**
 * 商城: 购物车中的商品
 */
public class ShoppingView extends BaseView {

	public ShoppingView(BizTwitter_package252 activity) {
		super(activity);
	}

	public BaseView loadShoppingView(Vector<ShoppingItem> vector) {
		showList(vector);
		return this;
	}

	@Override
	protected CharSequence itemText(Object item) {
		ShoppingItem shoppingItem = (ShoppingItem) item;
		// For example, price 89 and count 1 give a second line that starts "¥89 × 1".
		return shoppingItem.getName() + "\n¥" + shoppingItem.getPrice()
				+ " × " + shoppingItem.getCount() + "  "
				+ shoppingItem.getDeadTime();
	}

	@Override
	protected void openItem(Object item) {
	}
}
