/*
 * Shows search results in a grid for the keyword passed as the "search_key" Intent extra. onCreate
 * posts the keyword to the search endpoint and gives SearchResultHandler the activity and a
 * progress dialog. The grid adapter is built around the same SearchResultMBO instance the activity
 * holds. The activity registers itself with ShopApplication and publishes itself through
 * activeContext, and both are undone in onDestroy.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.SearchResultMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

public class SearchResultActivity extends BaseActivity
{
	protected GridView resultGrid;
	protected GoodsGridAdapter resultAdapter;
	/**
	 * Set in onCreate and cleared in onDestroy, so it holds only the most recently created
	 * instance; destroying any instance clears it, even if another one is still alive.
	 */
	public static Context activeContext;
	PullToRefreshView refreshView;
	SearchResultMBO searchResult = new SearchResultMBO();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activeContext = this;
		ShopApplication.getInstance().addActivity(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.search_result_layout, null);
		super.addToBaseLayout(view);
		titleView.setText("搜索结果");
		shopCarButton.setVisibility(View.INVISIBLE);
		bggv.setVisibility(View.INVISIBLE);
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		resultGrid = (GridView) findViewById(R.id.gv_4G);
		resultAdapter = new GoodsGridAdapter(this, searchResult);
		resultGrid.setAdapter(resultAdapter);
		// The dialog is passed to SearchResultHandler; nothing in this class dismisses it.
		ProgressDialog progDialog = ShopApplication.showProgressDialog(this, "",
				getString(R.string.network_loading));
		RequestParams rParams = new RequestParams();
		Intent intent = getIntent();
		// getStringExtra returns null when the caller did not supply "search_key".
		String key = intent.getStringExtra("search_key");
		rParams.put("searchKeyWord", key);
		HttpClientUtil.getClient().post("http://m.shop.example/apk/search.htm",
				rParams, new SearchResultHandler(this, progDialog));
		refreshView.resetHeader();
		refreshView.resetFooter();
		// Pulling is turned off, yet load-more and refresh listeners are still attached to the
		// view.
		refreshView.setPullEnabled(false);
		refreshView.setOnLoadMoreListener(new SearchResultLoadMoreListener(this));
		refreshView.setOnRefreshListener(new SearchResultRefreshListener(this));
		resultGrid.setOnItemClickListener(new SearchResultItemClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		activeContext = null;
		ShopApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
