/*
 * Click handler that opens recommends element 2 of the host adapter in a web view, with its name
 * as the title.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class HomeTopWebClick7 implements View.OnClickListener {
    final HomeListAdapter host;

    HomeTopWebClick7(HomeListAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.context, WebViewActivity.class);

        intent.addFlags(0);

        // Fixed index, also used by HomeTopWebClick1 and HomeTopWebClick15; recommends needs at
        // least three entries.
        intent.putExtra("title", host.recommends.get(2)
                .getName());
        intent.putExtra("Url", host.recommends.get(2).getUrl());
        host.context.startActivity(intent);
    }
}
