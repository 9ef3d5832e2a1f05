/*
 * Opens WebViewActivity for recommends[4], passing its name as "title" and its URL as "Url". Only
 * the five-cell recommend layout attaches it, to item_left_m.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class RecommendFifthClickListener implements View.OnClickListener{
    /**
     * Read when the click happens, so index 4 comes from the adapter's current list.
     */
    final HomeListAdapter adapter;

    RecommendFifthClickListener(HomeListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.addFlags(0);
        intent.putExtra("title", adapter.recommends.get(4).getName());
        intent.putExtra("Url", adapter.recommends.get(4).getUrl());
        adapter.context.startActivity(intent);
    }
}
