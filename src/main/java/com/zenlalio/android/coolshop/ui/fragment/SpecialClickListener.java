/*
 * Opens WebViewActivity for the left item of a special row, passing that item's name as "title"
 * and its URL as "Url".
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class SpecialClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    /**
     * This is a row position, not an item index; onClick doubles it, so row 3 opens specials[6],
     * the item shown in that row's left cell.
     */
    final int position;

    SpecialClickListener(HomeListAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View arg0) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.addFlags(0);
        intent.putExtra("title", adapter.specials.get(position*2).getName());
        intent.putExtra("Url", adapter.specials.get(position*2).getUrl());

        adapter.context.startActivity(intent);
    }
}
