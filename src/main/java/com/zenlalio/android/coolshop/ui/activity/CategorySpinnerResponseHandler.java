/*
 * Handles a page of goods for a category screen: parsed goods are appended to the activity's
 * goodsList, the combined list and the latest image and goods path prefixes go into
 * categoryResult, and the adapter is refreshed. A parse or network failure steps the activity's
 * page counter back so that page can be requested again.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.ChildCategoryResultMBO;

final class CategorySpinnerResponseHandler extends TextHttpResponseHandler2 {

	final CategoryWithSpinnerSuperActivity activity;

	CategorySpinnerResponseHandler(CategoryWithSpinnerSuperActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onSuccess(String s) {
		ChildCategoryResultMBO childcategoryresultmbo;
		try {
			childcategoryresultmbo = (ChildCategoryResultMBO) JSON.parseObject(
					s, ChildCategoryResultMBO.class);
		} catch (Exception exception) {
			--activity.page;
			return;
		}
		if (childcategoryresultmbo == null)
			return;
		// isLoading is set to true when the server reports the last page (flag 1) and is cleared
		// otherwise; this happens before the goods list check, so a response with no goods list
		// still updates it.
		if (childcategoryresultmbo.getIsLastPage() != 1)
			activity.isLoading = false;
		else
			activity.isLoading = true;
		if (childcategoryresultmbo == null
				|| childcategoryresultmbo.getGoodsList() == null) {
			return;
		} else {
			for (int i = 0; i < childcategoryresultmbo.getGoodsList().size(); i++)
				activity.goodsList
						.add((ChildCategoryResultMBO.GoodsInfoMBO) childcategoryresultmbo
								.getGoodsList().get(i));
			activity.categoryResult.setGoodsList(activity.goodsList);
			activity.categoryResult.setImagePathPrefix(childcategoryresultmbo
					.getImagePathPrefix());
			activity.categoryResult.setGoodsPathPrefix(childcategoryresultmbo
					.getGoodsPathPrefix());
			activity.adapter.setCategoryResult(activity.categoryResult);
			activity.adapter.notifyDataSetChanged();
			return;
		}
	}

	public final void onFailure(int i) {
		--activity.page;
		Log.e("dev", (new StringBuilder()).append("spinner onFailure==")
				.append(i).toString());
		Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT)
				.show();
	}

	public final boolean isCache() {
		return true;
	}
}
