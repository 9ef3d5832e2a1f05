/*
 * Click handler that opens recommends element 1 of the host adapter in a web view, with its name
 * as the title.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class HomeTopWebClick17 implements View.OnClickListener {
    final HomeListAdapter host;

    HomeTopWebClick17(HomeListAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.context, WebViewActivity.class);

        intent.addFlags(0);

        // Fixed index, also used by HomeTopWebClick6 and HomeTopWebClick14; recommends needs at
        // least two entries.
        intent.putExtra("title", host.recommends.get(1)
                .getName());
        intent.putExtra("Url", host.recommends.get(1).getUrl());
        host.context.startActivity(intent);
    }
}
