/*
 * Opens WebViewActivity for recommends[1], passing its name as "title" and its URL as "Url". Only
 * the seven-cell recommend layout attaches it, to the right-top cell.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class RecommendSecondClickListener  implements View.OnClickListener {

    /**
     * Read on each click, so index 1 always refers to the adapter's current recommends list.
     */
    final HomeListAdapter adapter;

    RecommendSecondClickListener(HomeListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.addFlags(0);
        intent.putExtra("title", adapter.recommends.get(1).getName());
        intent.putExtra("Url", adapter.recommends.get(1).getUrl());
        adapter.context.startActivity(intent);
    }

}
