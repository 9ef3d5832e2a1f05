/*
 * Click handler that opens the second item of a pair from the adapter's hots list in a web view,
 * with pairs counted from offset.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class HomeOffsetOddWebClick implements View.OnClickListener {
    final int index;

    final int offset;

    final HomeListAdapter host;

    HomeOffsetOddWebClick(HomeListAdapter host, int index, int offset) {
        this.host = host;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.context, WebViewActivity.class);

        intent.addFlags(0);

        // The pair number is index minus offset: index 5 with offset 2 reads hots element 7. An
        // index below offset gives a negative position.
        intent.putExtra("title", host.hots.get((index - offset) * 2 + 1)
                .getName());
        intent.putExtra("Url", host.hots.get((index - offset) * 2 + 1)
                .getUrl());
        host.context.startActivity(intent);
    }
}
