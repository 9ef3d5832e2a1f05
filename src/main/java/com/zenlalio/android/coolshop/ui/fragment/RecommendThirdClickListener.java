/*
 * Opens WebViewActivity for recommends[2], passing its name as "title" and its URL as "Url". Only
 * the five-cell recommend layout attaches it, to the right-bottom cell.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class RecommendThirdClickListener implements View.OnClickListener {
    /**
     * Read on each click, so index 2 always refers to the adapter's current recommends list.
     */
    final HomeListAdapter adapter;

    RecommendThirdClickListener(HomeListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.addFlags(0);
        intent.putExtra("title", adapter.recommends.get(2).getName());
        intent.putExtra("Url", adapter.recommends.get(2).getUrl());
        adapter.context.startActivity(intent);
    }

}
