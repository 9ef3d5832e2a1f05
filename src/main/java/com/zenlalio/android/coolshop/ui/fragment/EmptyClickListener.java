/*
 * Click handler that takes no action on click; it keeps the host adapter in host.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final HomeListAdapter host;

    EmptyClickListener(HomeListAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {

    }
}
