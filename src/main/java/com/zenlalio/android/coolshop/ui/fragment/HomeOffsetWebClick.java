/*
 * Click handler that opens the first item of a pair from the adapter's hots list in a web view,
 * with pairs counted from offset.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class HomeOffsetWebClick implements View.OnClickListener {
    final int index;

    final int offset;

    final HomeListAdapter host;

    HomeOffsetWebClick(HomeListAdapter host, int index, int offset) {
        this.host = host;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.context, WebViewActivity.class);

        intent.addFlags(0);

        // Index 5 with offset 2 reads hots element 6, the even partner of the element
        // HomeOffsetOddWebClick reads for the same arguments.
        intent.putExtra("title", host.hots.get((index - offset) * 2)
                .getName());
        intent.putExtra("Url", host.hots.get((index - offset) * 2)
                .getUrl());
        host.context.startActivity(intent);
    }
}
