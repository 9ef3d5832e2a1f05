/*
 * When its timer fires, it clears TabMainActivity's static backPressedOnce flag.
 */
package com.zenlalio.android.coolshop.ui.activity;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask {
    final TabMainActivity activity;

    ResetFlagTask(TabMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        TabMainActivity.backPressedOnce = false;
    }
}
