/*
 * Asks whether single sign-on is enabled, passing the application context and an empty Bundle. The
 * answer is stored in the static ShopApplication.ssoEnabled flag.
 */
package com.zenlalio.android.coolshop.ui;

import android.os.Bundle;

final class SsoInitRunnable implements Runnable {
    final ShopApplication application;

    SsoInitRunnable(ShopApplication app) {
        application = app;
    }

    @Override
    public final void run() {
        ShopApplication.ssoEnabled = ShopApplication.zalrelorClient.isSSOEnabled(application.getApplicationContext(), new Bundle());
    }
}
