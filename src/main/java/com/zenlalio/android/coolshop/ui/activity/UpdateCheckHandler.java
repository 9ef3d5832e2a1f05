/*
 * Any message, whatever its what value, starts an update check for TabMainActivity with false as
 * the second argument, and then the startup notice check.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zenlalio.android.coolshop.ui.UpdateManager;

final class UpdateCheckHandler extends Handler {
    final TabMainActivity activity;

    UpdateCheckHandler(TabMainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message paramMessage) {
        UpdateManager.getInstance().checkUpdate(activity, false);
        UpdateManager.getInstance().checkStartupNotice();
    }
}
