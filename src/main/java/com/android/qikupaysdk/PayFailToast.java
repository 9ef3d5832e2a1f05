/*
 * Runnable, posted to the main looper by PayResultCallback, that shows a short 充值失败 toast over
 * QiKuPay.cpActivity; the constructor argument is not stored.
 */
package com.android.qikupaysdk;

import android.widget.Toast;

final class PayFailToast implements Runnable {
    PayFailToast(PayResultCallback callback) {
    }

    @Override
    public final void run()
    {
        Toast.makeText(QiKuPay.cpActivity,
                "充值失败", Toast.LENGTH_SHORT)
                .show();
    }
}
