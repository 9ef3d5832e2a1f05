/*
 * Handles the tap that leaves the loading screen. Every tap sets ShopApplication.enterFlag to 1.
 * Only when both imageLoaded and delayStarted are false does it mark the image loaded and post
 * LoadingStartDelayedLaunchRunnable to run 1500 ms later.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;
import android.view.View;

import com.zenlalio.android.coolshop.ui.ShopApplication;

final class LoadingStartClickListener implements View.OnClickListener {
    final LoadingBeforeStartActivity activity;

    LoadingStartClickListener(LoadingBeforeStartActivity activity) {
        this.activity = activity;
    }

    // 点击进入界面
    @Override
    public void onClick(View v) {
        ShopApplication.enterFlag = 1;
        if (!activity.imageLoaded) {
            if (!activity.delayStarted) {
                LoadingBeforeStartActivity.markImageLoaded(activity);
                new Handler().postDelayed(new LoadingStartDelayedLaunchRunnable(this), 1500);
            }
        }
    }
}
