/*
 * Runnable that shows a short 登录成功 toast on the handler's activity; run it on a thread with a
 * Looper, such as the main thread, because Toast needs one.
 */
package com.android.qikupaysdk;

import android.widget.Toast;

final class LoginSuccessToast implements Runnable {
    private PayResultHandler handler;

    LoginSuccessToast(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Toast.makeText(handler.activity, "登录成功", Toast.LENGTH_SHORT).show();
    }
}
