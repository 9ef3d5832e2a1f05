/*
 * Drives the resend-code button of FastPayConfirmPayActivity through a one-minute countdown. Each
 * second, onTick disables the button and shows the remaining seconds. onFinish re-enables it and
 * restores the label, the white text and the edit_input_green drawable.
 */
package com.android.qikupaysdk.third.fastpay;

import android.graphics.Color;
import android.os.CountDownTimer;

/**
 *
 * @ClassName: FastPayResendCountDownTimer
 * @Description: 点击重新获取验证码计时器
 * 
 */
final class FastPayResendCountDownTimer extends CountDownTimer {
    private FastPayConfirmPayActivity activity;

    /**
     * 构造函数，计时固定为60秒、每秒一次，后两个参数不使用
     * @param activity
     * @param millisInFuture
     * @param countDownInterval
     */
    public FastPayResendCountDownTimer(FastPayConfirmPayActivity activity, long millisInFuture, long countDownInterval) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.confirmButton.setText("重新获取");
        activity.confirmButton.setTextColor(Color.parseColor("#ffffff"));
        activity.confirmButton.setClickable(true);
        activity.confirmButton.setBackgroundDrawable(activity.resourceLoader.getDrawable("edit_input_green", true));

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.confirmButton.setClickable(false);
        // Integer division truncates, so for example 59400 ms left shows 重新获取(59).
        activity.confirmButton.setText("重新获取(" + millisUntilFinished / 1000L + ")");
        activity.confirmButton.setTextColor(Color.parseColor("#4c4c4c"));

    }
}
