package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped address in the modify screen; a save there (result 5551) reloads the list.
 */
final class AddrItemClickListener implements AdapterView.OnItemClickListener {
    final AddrListActivity activity;

    AddrItemClickListener(AddrListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AddrModifyActivity.class);
        intent.putExtra("data", activity.addressList.get(position));
        activity.startActivityForResult(intent, 1);
    }
}
