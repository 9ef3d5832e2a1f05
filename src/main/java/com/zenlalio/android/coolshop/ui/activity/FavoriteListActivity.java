/*
 * Shows the member's favorite goods as a paged list inside the shared base layout. onCreate sets
 * up a pull-to-refresh container with pull-down turned off, registers FavoriteListRefreshListener
 * and requests the first page. loadFavorites sends page and rows in an asynchronous GET that
 * FavoriteListResponseHandler answers. The static showFavorites and showEmptyView let code outside
 * the class fill the list or show the placeholder, and showFavorites expects page and totalPages
 * to be up to date.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.FavoriteListMbo;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.adapter.FavoriteAdapter;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;

public class FavoriteListActivity extends BaseActivity {

	ListView favoriteListView;
	FavoriteAdapter favoriteAdapter;
	PullToRefreshView refreshView;
	int page = 1;
	private int pageSize = 10;
	boolean isLastPage = false;
	ArrayList<FavoriteListMbo.goods> goodsList = new ArrayList<FavoriteListMbo.goods>();
	/**
	 * Stays 0 until something sets it, so before that every page counts as the last.
	 */
	int totalPages = 0;

	/**
	 * Given to the adapter as its image base only when the adapter is first created; a later
	 * change does not reach an adapter that already exists.
	 */
	String listTag = "";
	ViewStub emptyStub;

	// Shows the loaded favorites, creating the adapter on first load
	static void showFavorites(FavoriteListActivity activity, ArrayList list) {
		// For example, with totalPages 5 the list counts as complete only once page reaches 5.
		activity.isLastPage = activity.totalPages <= activity.page;
		if (activity.favoriteAdapter == null) {
			activity.favoriteAdapter = new FavoriteAdapter(activity, list);
			activity.favoriteAdapter.setImageBase(activity.listTag);
			activity.favoriteListView.setAdapter(activity.favoriteAdapter);
		} else {
			activity.favoriteAdapter.setGoods(list);
			activity.favoriteAdapter.notifyDataSetChanged();
		}
	}

	// Shows the placeholder for an empty favorite list
	static void showEmptyView(FavoriteListActivity activity) {
		// A null parent means the stub has already been inflated, and a second inflate would
		// throw.
		if (activity.emptyStub.getParent() == null) {
			return;
		}
		((TextView) activity.emptyStub.inflate().findViewById(R.id.none_txt))
				.setText("您没有待支付订单");
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		View localView = LayoutInflater.from(this).inflate(R.layout.comm_layout, null);
		super.addToBaseLayout(localView);
		titleView.setText("我的收藏");
		refreshView = ((PullToRefreshView) localView
				.findViewById(R.id.pullToRefreshView));
        emptyStub = (ViewStub) localView.findViewById(R.id.none_stub);
		refreshView.resetHeader();
		refreshView.resetFooter();
		refreshView.setPullDownEnabled(false);
		favoriteListView = ((ListView) localView.findViewById(R.id.all_order_list));
		refreshView.setOnRefreshListener(new FavoriteListRefreshListener(this));
		// Loads page 1 right after the views and listener are set up.
		this.loadFavorites();
	}

	final void loadFavorites() {
		StringBuilder localStringBuilder = new StringBuilder();
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("page", this.page);
		localRequestParams.put("rows", this.pageSize);
		// The timestamp after '?' makes each request URL unique; paging goes in the request
		// parameters.
		localStringBuilder.append("http://m.shop.example/apk/apkMemberCenter/queryHoldList.htm?").append(
				System.currentTimeMillis());
		HttpClientUtil.getClient().get(localStringBuilder.toString(),
				localRequestParams, new FavoriteListResponseHandler(this));
	}

}
