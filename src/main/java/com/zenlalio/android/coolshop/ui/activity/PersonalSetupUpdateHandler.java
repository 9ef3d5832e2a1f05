/*
 * Handler that shows an available update on the setup screen. It appends the message's obj to a
 * "new version:" label, turns that text green and makes the update badge visible.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenlalio.android.coolshop.R;

final class PersonalSetupUpdateHandler extends Handler {
	final PersonalCentralGeneralSetupActivity activity;

	PersonalSetupUpdateHandler(PersonalCentralGeneralSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.versionText.setText("有新版本:" + msg.obj);
		activity.versionText.setTextColor(activity.getResources()
				.getColor(R.color.green));
		activity.updateBadge.setVisibility(View.VISIBLE);
	}
}
