/*
 * Opens the goods page for one favorite item. On click it builds the page URL from the adapter's
 * path fields, the item's goods id and the current time, then starts WebViewActivity with a title
 * and that URL as extras.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

final class FavoriteClickListener implements View.OnClickListener{
	final FavoriteAdapter adapter;
	final int position;

	FavoriteClickListener(FavoriteAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		StringBuilder url = new StringBuilder();
		// The item is looked up by position in the adapter's current list at click time, so after
		// setGoods the id comes from the new list.
		url.append("https://mobile.shop.example/").append(adapter.goodsPathPrefix).append(adapter.goods.get(position).getGoods_id()).
		append(adapter.goodsPathSuffix).append(new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date()));
		Intent intent = new Intent();
        intent.setClass(adapter.context, WebViewActivity.class);
        intent.addFlags(0);
        intent.putExtra("title", adapter.context.getString(R.string.order_detail));
        intent.putExtra("Url", url.toString());
		adapter.context.startActivity(intent);
	}
}
