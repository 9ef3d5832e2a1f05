/*
 * Item-click listener for the coupon list of a CouponListActivity. Its handler takes no action
 * when a coupon row is tapped.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class CouponListItemClickListener implements AdapterView.OnItemClickListener {
    final CouponListActivity activity;

    CouponListItemClickListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
