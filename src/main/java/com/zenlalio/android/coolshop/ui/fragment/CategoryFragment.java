/*
 * Shows the category tab. When the page becomes visible and nothing is loaded yet, it requests
 * category 0 over HTTP with a CategoryCacheHandler bound to this fragment. Two static helpers
 * switch the screen between states. showCatalogs reads the catalogs from the application-wide
 * categoryCache and shows them through a new CategoryCacheAdapter. showLoadError hides the list
 * and shows a busy panel with a retry button. The dataLoaded flag decides whether the next visible
 * moment triggers another request.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CategoryCacheMBO;
import com.zenlalio.android.coolshop.ui.BaseFragment;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.widget.ExceptionLayout;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

	List<CategoryCacheMBO.Catalogs> catalogs = new ArrayList<CategoryCacheMBO.Catalogs>();
	private boolean hasBeenVisible = false;
	boolean dataLoaded = false;
	ListView listView;
	ExceptionLayout exceptionLayout;
	CategoryCacheAdapter adapter;
	private String categoryId = "";
	ViewPager viewPager;

	/**
	 * Clearing dataLoaded means the next time the page becomes visible, setUserVisibleHint
	 * requests the data again.
	 */
	static void showLoadError(CategoryFragment fragment) {
		fragment.listView.setVisibility(View.GONE);
		fragment.exceptionLayout.showBusyWithRefresh();
		fragment.dataLoaded = false;
		fragment.exceptionLayout.actionButton
				.setOnClickListener(new CategoryRetryClickListener(fragment));
	}

	static void showCatalogs(CategoryFragment fragment) {
		// The data comes from the shared cache, not from an argument, so the cache must already be
		// filled when this runs.
		fragment.catalogs = ShopApplication.getInstance().categoryCache.getCatalogs();
		fragment.adapter = new CategoryCacheAdapter(fragment.getActivity(),
				fragment.catalogs);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.exceptionLayout.setVisibility(View.GONE);
		fragment.listView.setAdapter(fragment.adapter);
		try {
			fragment.dataLoaded = true;
		} catch (Exception e) {
		}
	}

	public CategoryFragment() {
	}

	public CategoryFragment(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			hasBeenVisible = true;
		}
		// The request is repeated each time the page turns visible while dataLoaded is false, so a
		// failed load is retried on the next swipe to this tab.
		if (isVisibleToUser && !dataLoaded) {
			categoryId = "0";
			// Since categoryId is set to "0" just above, this always builds the category-0 page
			// address.
			String noCacheUrl = "http://m.shop.example/apk/category-" + categoryId
					+ ".htm";
			HttpClientUtil.getClient().get(noCacheUrl,
					new CategoryCacheHandler(this));
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_category, container,
				false);
		exceptionLayout = (ExceptionLayout) view
				.findViewById(R.id.exception_layout);
		listView = (ListView) view.findViewById(R.id.cate_listView);
		return view;
	}
}
