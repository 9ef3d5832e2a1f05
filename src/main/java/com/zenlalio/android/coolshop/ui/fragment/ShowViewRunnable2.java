/*
 * Sets the personal center fragment's headImage to VISIBLE whenever it is run.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.view.View;

final class ShowViewRunnable2 implements Runnable {
	final PersonalCenterFragment_new personalCenterFragmentNew;

	ShowViewRunnable2(PersonalCenterFragment_new personalCenterFragmentNew) {
		this.personalCenterFragmentNew = personalCenterFragmentNew;
	}

	@Override
	public final void run() {
		personalCenterFragmentNew.headImage.setVisibility(View.VISIBLE);
	}
}
