/*
 * Handles a footer pull on the category goods list by scheduling the footer reset two seconds
 * later. Unless the activity is loading, it also builds the next page's address into title and
 * loads it.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class CategoryFooterRefreshListener implements
		PullToRefreshView.OnRefreshListener {

	final CategoryWithSpinnerSuperActivity activity;

	CategoryFooterRefreshListener(
			CategoryWithSpinnerSuperActivity categorywithspinnersuperactivity) {
		super();
		activity = categorywithspinnersuperactivity;
	}

	@Override
	public final void onRefresh() {
		(new Handler()).postDelayed(new CategoryFooterRefreshDoneTask(this),
				2000L);
		// The category response handlers set isLoading once a response reports the last page,
		// which stops further paging here.
		if (!activity.isLoading) {
			activity.page = 1 + activity.page;
			activity.title = (new StringBuilder()).append(
					"http://m.shop.example/apk/goodsSortPageList-").append(
					activity.typeId).append("-").append(activity.typeLevel)
					.append("-").append(activity.selectedIndex).append("-")
					.append(activity.page).append("-").append(10).append(
							".htm").toString();
			activity.loadMore(activity.title);
		}
	}
}
