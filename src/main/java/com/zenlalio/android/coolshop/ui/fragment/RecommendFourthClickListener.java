/*
 * Opens WebViewActivity for recommends[3], passing its name as "title" and its URL as "Url". Only
 * the five-cell recommend layout attaches it, to item_right_m.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class RecommendFourthClickListener implements View.OnClickListener{
    /**
     * Read on each click, so index 3 always refers to the adapter's current recommends list.
     */
    final HomeListAdapter adapter;

    RecommendFourthClickListener(HomeListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.addFlags(0);
        intent.putExtra("title", adapter.recommends.get(3).getName());
        intent.putExtra("Url", adapter.recommends.get(3).getUrl());
        adapter.context.startActivity(intent);
    }

}
