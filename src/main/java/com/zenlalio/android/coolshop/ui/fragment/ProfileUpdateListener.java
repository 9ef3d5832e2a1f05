/*
 * Receives the result of a user-info update: a code of 0 hands off to AvatarRefreshRunnable on the
 * UI thread, and an error shows a failure toast.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.support.UserInfo;

final class ProfileUpdateListener implements UserInfo.OnUserInfoListener {
	final PersonalCenterFragment personalCenterFragment;

	ProfileUpdateListener(PersonalCenterFragment personalCenterFragment) {
		this.personalCenterFragment = personalCenterFragment;
	}

	@Override
	public final void onResult(Bundle bundle) {
		// A missing code defaults to -1, and any nonzero code is ignored without a message.
		int code = bundle.getInt("code", -1);
		if (code == 0) {
			this.personalCenterFragment.getActivity().runOnUiThread(
					new AvatarRefreshRunnable(this));
		}
	}

	@Override
	public final void onError(ErrInfo errInfo) {
		Toast.makeText(this.personalCenterFragment.getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
	}
}
