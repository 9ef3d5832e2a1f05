/*
 * When run, it starts ShopCarActivity from the WebViewActivity, with one launch flag added to the
 * intent.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;

final class OpenShopCarRunnable implements Runnable {
    final WebViewActivity activity;

    OpenShopCarRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Intent localIntent = new Intent(activity, ShopCarActivity.class);
        localIntent.addFlags(536870912);
        activity.startActivity(localIntent);
    }
}
