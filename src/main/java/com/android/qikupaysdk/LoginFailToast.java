/*
 * Runnable that shows a short 登录失败 toast on the handler's activity; run it on a thread with a
 * Looper, such as the main thread, because Toast needs one.
 */
package com.android.qikupaysdk;

import android.widget.Toast;

final class LoginFailToast implements Runnable {
    private PayResultHandler handler;

    LoginFailToast(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Toast.makeText(handler.activity, "登录失败", Toast.LENGTH_SHORT).show();
    }
}
