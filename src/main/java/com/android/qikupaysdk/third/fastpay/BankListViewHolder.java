/*
 * Holds the five child views of one bank list row so the adapter can bind them without repeated
 * lookups; neither constructor uses its arguments.
 */
package com.android.qikupaysdk.third.fastpay;

import android.widget.ImageView;
import android.widget.TextView;

final class BankListViewHolder {
    ImageView logo;
    TextView nameText;
    TextView firstLineText;
    TextView secondLineText;
    TextView thirdLineText;

    private BankListViewHolder(BankListAdapter adapter) {
    }

    BankListViewHolder(BankListAdapter adapter, byte flag) {
        this(adapter);
    }
}
