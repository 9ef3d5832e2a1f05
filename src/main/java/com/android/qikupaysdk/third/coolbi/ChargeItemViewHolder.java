/*
 * Holds one charge row's amount text, description text and background layout so a recycled row can
 * be rebound without repeating the view lookups.
 */
package com.android.qikupaysdk.third.coolbi;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChargeItemViewHolder {
    TextView amountText;
    TextView descriptionText;
    RelativeLayout itemLayout;

    private ChargeItemViewHolder(ChargeListAdapter chargeListAdapter) {
    }

    ChargeItemViewHolder(ChargeListAdapter adapter, byte flag) {
        this(adapter);
    }
}
