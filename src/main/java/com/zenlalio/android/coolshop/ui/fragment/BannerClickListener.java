/*
 * Click handler for one banner page that opens WebViewActivity, passing the banner's title and URL
 * as extras.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class BannerClickListener implements View.OnClickListener {
	final String url;

	final String title;

	final HomePageFragment.BannerPagerAdapter adapter;

	BannerClickListener(HomePageFragment.BannerPagerAdapter adapter, String url, String title) {
		this.adapter = adapter;
		this.url = url;
		this.title = title;
	}

	@Override
	public final void onClick(View view) {
		// A banner with an empty URL has no link, so clicks on it do nothing; otherwise the extras
		// go under the "title" and "Url" keys.
		if (!this.url.equals("")) {
			Intent intent = new Intent(adapter.homePageFragment.getActivity(),
					WebViewActivity.class);
			intent.addFlags(0);
			intent.putExtra("title", this.title);
			intent.putExtra("Url", this.url);
			this.adapter.homePageFragment.startActivity(intent);
		}
	}
}
