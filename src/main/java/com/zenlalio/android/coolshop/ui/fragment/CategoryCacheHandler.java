/*
 * Handles the category-list response, keeping parsed catalog data in the application-wide
 * categoryCache and the raw JSON in preferences. On success it compares update dates, then either
 * reuses the stored copy or stores the new text before the fragment shows the catalogs. On failure
 * it falls back to the stored JSON and fills or refreshes the list adapter.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CategoryCacheMBO;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.PrefsUtil;

final class CategoryCacheHandler extends TextHttpResponseHandler2 {
	final CategoryFragment categoryFragment;

	CategoryCacheHandler(CategoryFragment categoryFragment) {
		this.categoryFragment=categoryFragment;
		
	}

	@Override
	public final boolean isCache() {
		return true;
	}

	@Override
	public final void onSuccess(String response) {
		try {
			// A parse failure, or a response without catalogs, shows the load error and leaves the
			// fragment's list untouched.
			ShopApplication.getInstance().categoryCache = JSON.parseObject(response,
					CategoryCacheMBO.class);
		} catch (Exception e) {
			CategoryFragment.showLoadError(categoryFragment);
			return;
		}
		if (ShopApplication.getInstance().categoryCache.getCatalogs() == null) {
			CategoryFragment.showLoadError(categoryFragment);
			return;
		}
		CategoryCacheMBO categoryCache = null;
		// The stored JSON sits under "CategoryFragmentRequestResult" in the "netRequestResult"
		// preferences; an empty value means nothing is stored, so updateDate stays empty.
		String requestResult = PrefsUtil.getString(
				categoryFragment.getActivity(), "netRequestResult",
				"CategoryFragmentRequestResult", "");
		String updateDate = "";
		if (requestResult != null) {
			if (!requestResult.isEmpty()) {
				categoryCache = JSON.parseObject(requestResult,
						CategoryCacheMBO.class);
				updateDate = categoryCache.getUpdateDate();
			}
		}
		// Same update date: use the stored copy, otherwise store the new response
		if (updateDate.equals(ShopApplication.getInstance().categoryCache
				.getUpdateDate()))
			ShopApplication.getInstance().categoryCache = categoryCache;
		else if(ShopApplication.getInstance().categoryCache
				.getCatalogs() != null){
			PrefsUtil.putString(categoryFragment.getActivity(), "netRequestResult",
					"CategoryFragmentRequestResult", response);
		}
		// Clearing first means showCatalogs starts from an empty list.
		categoryFragment.catalogs.clear();
		CategoryFragment.showCatalogs(categoryFragment);
	}

	@Override
	public final void onFailure(int statusCode) {
		// On failure, fall back to the JSON saved by an earlier successful response.
		String requestResult = PrefsUtil.getString( categoryFragment.getActivity(), "netRequestResult","CategoryFragmentRequestResult", "");
		if (requestResult == null || requestResult.isEmpty()) {
			Log.e("CategoryFragment", "onFailure1");
			CategoryFragment.showLoadError(categoryFragment);
		}
		else {
			ShopApplication.getInstance().categoryCache = JSON.parseObject(requestResult,
					CategoryCacheMBO.class);
			categoryFragment.catalogs.clear();
			// showCatalogs runs only when the stored copy has catalogs; if not, the null check
			// below shows the load error.
			if (ShopApplication.getInstance().categoryCache.getCatalogs() != null) {
				CategoryFragment.showCatalogs(categoryFragment);
			}
			// The fragment's list becomes the cache's own catalog list, the same object that is
			// handed to the adapter.
			categoryFragment.catalogs = ShopApplication.getInstance().categoryCache
					.getCatalogs();
			if (categoryFragment.catalogs == null) {
				CategoryFragment.showLoadError(categoryFragment);
				return;
			}
			// The adapter is created and attached on first use, and after that it is only
			// refreshed.
			if (categoryFragment.adapter != null) {
				categoryFragment.adapter.setCatalogs(categoryFragment.catalogs);
				categoryFragment.adapter.notifyDataSetChanged();
			} else
			{
				categoryFragment.adapter = new CategoryCacheAdapter(categoryFragment.getActivity(),
						categoryFragment.catalogs);
				categoryFragment.listView.setAdapter(categoryFragment.adapter);
			}
		}
	}
}
