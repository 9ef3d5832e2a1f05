/*
 * Click handler that opens WebViewActivity on a fixed page URL, with the q_ma_path string resource
 * as the title extra.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class GodCodeClickListener implements View.OnClickListener {
	final HomePageFragment homePageFragment;

	GodCodeClickListener(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.homePageFragment.getActivity(), WebViewActivity.class);
		// A flags value of 0 adds no flags, so the activity launches with default behaviour.
		intent.addFlags(0);
		intent.putExtra("title", this.homePageFragment.getString(R.string.q_ma_path));
		intent.putExtra("Url", "http://shop.example/wap/godcode/m_godcode.html");
		this.homePageFragment.getActivity().startActivity(intent);
	}
}
