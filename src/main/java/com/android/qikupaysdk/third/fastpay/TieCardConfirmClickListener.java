/*
 * On click, sets SdkConfig.refundInProgress, copies the static selectedPosition into
 * SdkConfig.retryCount, and then starts the removal request through removeTieCard.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

import com.android.qikupaysdk.SdkConfig;

final class TieCardConfirmClickListener implements View.OnClickListener {
    private FastPayTieCardActivity activity;

    TieCardConfirmClickListener(FastPayTieCardActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View v) {
        SdkConfig.refundInProgress = true;
        SdkConfig.retryCount = FastPayTieCardActivity.selectedPosition;
        FastPayTieCardActivity.removeTieCard(this.activity);
    }
}
