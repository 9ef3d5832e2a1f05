/*
 * Runs the countdown label on the resend button. On each tick the button can't be clicked and
 * shows the whole seconds left, so 42500 ms left shows "(42)". When the countdown finishes, the
 * button becomes clickable again with white text and a green background.
 */
package com.android.qikupaysdk.third.fastpay;

import android.graphics.Color;
import android.os.CountDownTimer;

final class SmsCountDownTimer extends CountDownTimer {
    private FastPayConfirmDialogActivity activity;

    public SmsCountDownTimer(FastPayConfirmDialogActivity host, long millisInFuture, long countDownInterval) {
        // The timer always runs for 60000 ms with 1000 ms ticks, whatever durations the
        // constructor receives.
        super(60000L, 1000L);
        this.activity = host;
    }

    @Override
    public final void onFinish() {
        this.activity.confirmButton.setText("重新获取");
        this.activity.confirmButton.setTextColor(Color.parseColor("#ffffff"));
        this.activity.confirmButton.setClickable(true);
        this.activity.confirmButton
                .setBackgroundDrawable(
                        this.activity.resourceLoader.getDrawable("edit_input_green", true));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.activity.confirmButton.setClickable(false);
        this.activity.confirmButton.setText("重新获取(" + millisUntilFinished / 1000L + ")");
        this.activity.confirmButton.setTextColor(Color.parseColor("#4c4c4c"));
    }
}
