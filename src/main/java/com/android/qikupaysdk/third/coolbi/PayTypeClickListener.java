/*
 * Forwards a tap on a payment-type row to that row's handler as an empty message whose what value
 * is the row's pay account code.
 */
package com.android.qikupaysdk.third.coolbi;

import android.view.View;

final class PayTypeClickListener implements View.OnClickListener {
    private PayTypeItemView owner;

    PayTypeClickListener(PayTypeItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.handler.sendEmptyMessage(this.owner.payType.getPayAccount());
    }
}
