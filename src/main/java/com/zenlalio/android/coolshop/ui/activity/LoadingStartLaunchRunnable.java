/*
 * Opens TabMainActivity from a LoadingBeforeStartActivity, then finishes the loading screen so it
 * is not left underneath the main screen.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;

final class LoadingStartLaunchRunnable implements Runnable {
	final LoadingBeforeStartActivity activity;
	
	LoadingStartLaunchRunnable(LoadingBeforeStartActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void run() {
        // 跳转
        Intent intent = new Intent(activity, TabMainActivity.class);
        activity.startActivity(intent);

        // 销毁当前界面
        activity.finish();
    }
}
