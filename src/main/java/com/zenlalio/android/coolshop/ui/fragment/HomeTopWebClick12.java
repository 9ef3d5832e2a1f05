/*
 * Click handler that opens recommends element 7 of the host adapter in a web view, with its name
 * as the title.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class HomeTopWebClick12 implements View.OnClickListener {
    final HomeListAdapter host;

    HomeTopWebClick12(HomeListAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.context, WebViewActivity.class);

        intent.addFlags(0);

        // Fixed index, the highest any of these handlers read; recommends needs at least eight
        // entries.
        intent.putExtra("title", host.recommends.get(7)
                .getName());
        intent.putExtra("Url", host.recommends.get(7).getUrl());
        host.context.startActivity(intent);
    }
}
