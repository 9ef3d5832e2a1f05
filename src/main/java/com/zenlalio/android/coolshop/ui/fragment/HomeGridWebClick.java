/*
 * Click handler that opens one entry of the adapter's specials list in a web view, passing its
 * name as the title and its URL.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class HomeGridWebClick implements View.OnClickListener {
    final int index;

    final HomeListAdapter host;

    HomeGridWebClick(HomeListAdapter host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.context, WebViewActivity.class);

        intent.addFlags(0);

        // Reads the second item of pair number index; for example, index 3 reads specials element
        // 7.
        intent.putExtra("title", host.specials.get(index * 2 + 1)
                .getName());
        intent.putExtra("Url", host.specials.get(index * 2 + 1)
                .getUrl());
        host.context.startActivity(intent);
    }
}
