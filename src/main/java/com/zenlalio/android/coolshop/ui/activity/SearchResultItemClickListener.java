/*
 * Opens a tapped search result in WebViewActivity. It passes the goods title as "title" and a page
 * address as "Url", both taken from the activity's searchResult.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.mbo.SearchResultMBO;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;
    
    SearchResultItemClickListener(SearchResultActivity activity)
    {
    	this.activity=activity;
    }
    @Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.addFlags(0);
		intent.putExtra("title",((SearchResultMBO.GoodsInfoMBO)activity.searchResult.getGoodsList().get(position)).getTitle());
		// The address is the path prefix, then goodsId, then ".html". For example, prefix "goods/"
		// and id 42 give "goods/42.html". The position indexes the goods list directly.
		intent.putExtra("Url", activity.searchResult.getGoodsPathPrefix()+((SearchResultMBO.GoodsInfoMBO)activity.searchResult.getGoodsList().get(position)).getGoodsId()+".html");
		activity.startActivity(intent);
	}
}
