/*
 * Item-click listener for the receipt list of a ReceiptListActivity. Its handler takes no action
 * when a row is tapped.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ReceiptListItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiptListActivity activity;

    ReceiptListItemClickListener(ReceiptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
