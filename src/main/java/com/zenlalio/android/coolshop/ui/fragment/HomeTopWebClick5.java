/*
 * Click handler that opens recommends element 0 of the host adapter in a web view, with its name
 * as the title.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class HomeTopWebClick5 implements View.OnClickListener {
    final HomeListAdapter host;

    HomeTopWebClick5(HomeListAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.context, WebViewActivity.class);

        intent.addFlags(0);

        // Fixed index, also used by HomeTopWebClick13 and HomeTopWebClick16; recommends must not
        // be empty.
        intent.putExtra("title", host.recommends.get(0)
                .getName());
        intent.putExtra("Url", host.recommends.get(0).getUrl());
        host.context.startActivity(intent);
    }
}
