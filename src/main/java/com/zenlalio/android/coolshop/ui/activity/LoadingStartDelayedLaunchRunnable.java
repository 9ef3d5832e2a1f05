/*
 * Runs 1.5 seconds after the start tap. It opens TabMainActivity from the loading activity, then
 * finishes that activity so Back does not return to it.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;

final class LoadingStartDelayedLaunchRunnable implements Runnable {
	final LoadingStartClickListener listener;
	
	LoadingStartDelayedLaunchRunnable(LoadingStartClickListener listener)
	{
		this.listener=listener;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(listener.activity, TabMainActivity.class);
		listener.activity.startActivity(intent);
		listener.activity.finish();
	}
}
