/*
 * Runnable that shows a short 登录取消 toast on the handler's activity; run it on a thread with a
 * Looper, such as the main thread, because Toast needs one.
 */
package com.android.qikupaysdk;

import android.widget.Toast;

final class LoginCancelToast implements Runnable {
    private PayResultHandler handler;

    LoginCancelToast(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Toast.makeText(handler.activity, "登录取消", Toast.LENGTH_SHORT).show();
    }
}
