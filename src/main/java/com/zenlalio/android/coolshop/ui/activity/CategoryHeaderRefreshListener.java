/*
 * Handles a header pull on the category screen by scheduling the header reset two seconds later.
 * It then resets paging through the activity and reloads the category from the address in the
 * launching intent's url extra.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class CategoryHeaderRefreshListener implements
		PullToRefreshView.OnHeaderRefreshListener {

	final CategoryWithSpinnerSuperActivity activity;

	CategoryHeaderRefreshListener(
			CategoryWithSpinnerSuperActivity categorywithspinnersuperactivity) {
		super();
		activity = categorywithspinnersuperactivity;
	}

	@Override
	public final void onHeaderRefresh() {
		(new Handler()).postDelayed(new CategoryHeaderRefreshDoneTask(this),
				2000L);
		CategoryWithSpinnerSuperActivity.resetPage(activity);
		activity.loadCategory(activity.getIntent().getStringExtra("url"));
	}
}
