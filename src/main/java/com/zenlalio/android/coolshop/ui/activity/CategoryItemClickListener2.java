/*
 * Opens a web view for a tapped goods item. It passes the item's name as the title and a page
 * address built from the result's goods path prefix, the goods id and an .html suffix.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.mbo.ChildCategoryResultMBO;

final class CategoryItemClickListener2 implements
		android.widget.AdapterView.OnItemClickListener {

	final CategoryWithSpinnerSuperActivity activity;

	CategoryItemClickListener2(
			CategoryWithSpinnerSuperActivity categorywithspinnersuperactivity) {
		super();
		activity = categorywithspinnersuperactivity;
	}

	/**
	 * position indexes activity.goodsList directly, so the rows must map one-to-one onto that
	 * list, in the same order.
	 */
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.addFlags(0);
		intent.putExtra("title", ((ChildCategoryResultMBO.GoodsInfoMBO)activity.goodsList.get(position)).getName());
		String url = (new StringBuilder()).append(activity.categoryResult.getGoodsPathPrefix()).
				append(((ChildCategoryResultMBO.GoodsInfoMBO)activity.goodsList.get(position)).getGoodsId()).
				append(".html").toString();
		intent.putExtra("Url", url);
		activity.startActivity(intent);
	}
}
