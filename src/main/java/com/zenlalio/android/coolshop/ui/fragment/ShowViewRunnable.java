/*
 * Runnable that makes the personal center fragment's head image visible each time it runs.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    final PersonalCenterFragment fragment;

    ShowViewRunnable(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.headImage.setVisibility(View.VISIBLE);
    }
}
