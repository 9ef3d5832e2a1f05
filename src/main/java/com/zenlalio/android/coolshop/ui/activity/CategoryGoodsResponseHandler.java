/*
 * Handles a response that replaces the category screen's goods. On success it copies goods and
 * order-by items into the activity's lists, updates the shared category result and adapter, and
 * shows both spinners. On network failure it falls back to the cached body for the same request
 * address and refreshes only the goods. A parse failure or a missing goods list hides both
 * spinners instead.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.ChildCategoryResultMBO;
import com.zenlalio.android.coolshop.util.CacheHolder;

final class CategoryGoodsResponseHandler extends TextHttpResponseHandler2 {

	final CategoryWithSpinnerSuperActivity activity;
	final ProgressDialog dialog;
	
	CategoryGoodsResponseHandler(CategoryWithSpinnerSuperActivity activity, ProgressDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onSuccess(String s) {
		ChildCategoryResultMBO childcategoryresultmbo;
		// Dismissed before parsing, so the dialog closes even when a parse failure or a missing
		// list ends the method early.
		dialog.dismiss();
        try {
            childcategoryresultmbo = (ChildCategoryResultMBO)JSON.parseObject(s, ChildCategoryResultMBO.class);
        }
        catch(Exception exception) {
            activity.leftSpinner.setVisibility(View.GONE);
            activity.rightSpinner.setVisibility(View.GONE);
            return;
        }
        // An isLastPage of 1 sets isLoading, which the footer listener uses to stop requesting
        // more pages.
        if(childcategoryresultmbo.getIsLastPage() != 1)
            activity.isLoading = false;
        else
            activity.isLoading = true;
        if(childcategoryresultmbo.getGoodsList() == null) {
        	activity.leftSpinner.setVisibility(View.GONE);
        	activity.rightSpinner.setVisibility(View.GONE);
        	return;
        }
        // Cleared first, so this handler replaces the goods rather than appending as the spinner
        // handler does.
        activity.goodsList.clear();
        int i = 0;
        // The outer loop copies each goods item; once the index reaches the size, the inner loop
        // copies the order-by items and the method returns from inside it.
        do {
            if(i >= childcategoryresultmbo.getGoodsList().size()) {
                activity.categoryResult.setGoodsList(activity.goodsList);
                activity.childSpinnerItems.clear();
                int j = 0;
                do {
                    if(j >= childcategoryresultmbo.getOrderByList().size()) {
                    	activity.categoryResult.setOrderByList(activity.childSpinnerItems);
                    	activity.categoryResult.setChildCategory(childcategoryresultmbo.getChildCategory());
                        activity.categoryResult.setImagePathPrefix(childcategoryresultmbo.getImagePathPrefix());
                        activity.categoryResult.setGoodsPathPrefix(childcategoryresultmbo.getGoodsPathPrefix());
                        // The adapter gets the result object before being notified, so it renders
                        // the lists just filled.
                        activity.adapter.setCategoryResult(activity.categoryResult);
                        activity.adapter.notifyDataSetChanged();
                        activity.leftSpinner.setVisibility(View.VISIBLE);
                        activity.rightSpinner.setVisibility(View.VISIBLE);
                        return;
                    }
                    activity.childSpinnerItems.add((ChildCategoryResultMBO.SpinnerItemMBO)childcategoryresultmbo.getOrderByList().get(j));
                    j++;
                } while(true);
            }
            activity.goodsList.add((ChildCategoryResultMBO.GoodsInfoMBO)childcategoryresultmbo.getGoodsList().get(i));
            i++;
        } while(true);
    }

    public final void onFailure(int i) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
        // Fall back to the cached response for this request
        String s = CacheHolder.getCache().get(getRequestURI().toString());
        // Null or empty cached text counts as no cache and hides the spinners.
        if(s != null && !s.isEmpty()) {
            ChildCategoryResultMBO childcategoryresultmbo;
            try {
                childcategoryresultmbo = (ChildCategoryResultMBO)JSON.parseObject(s, ChildCategoryResultMBO.class);
            }
            catch(Exception exception) {
            	activity.leftSpinner.setVisibility(View.GONE);
            	activity.rightSpinner.setVisibility(View.GONE);
                return;
            }
            if(childcategoryresultmbo.getGoodsList() == null) {
            	activity.leftSpinner.setVisibility(View.GONE);
            	activity.rightSpinner.setVisibility(View.GONE);
                return;
            }
            // Unlike onSuccess, this path leaves isLoading, the order-by items, the path prefixes
            // and the spinner visibility as they were.
            activity.goodsList.clear();
            int j = 0;
            do {
                if(j >= childcategoryresultmbo.getGoodsList().size()) {
                	activity.categoryResult.setGoodsList(activity.goodsList);
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                activity.goodsList.add((ChildCategoryResultMBO.GoodsInfoMBO)childcategoryresultmbo.getGoodsList().get(j));
                j++;
            } while(true);
        } else {
        	activity.leftSpinner.setVisibility(View.GONE);
        	activity.rightSpinner.setVisibility(View.GONE);
            return;
        }
    }
    
    /**
     * Answers true, like the spinner handler, while the order list handler answers false.
     */
    public final boolean isCache() {
    	return true;
    }
}
