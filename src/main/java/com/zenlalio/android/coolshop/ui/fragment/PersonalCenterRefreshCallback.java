/*
 * Confirm-dialog action that signs the user out: it calls logout, clears the login state through
 * the fragment's loginUtil, and then switches the fragment to its logged-out display.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import com.zenlalio.android.coolshop.ui.widget.ConfirmDialog;

final class PersonalCenterRefreshCallback implements ConfirmDialog.ActionCallback {
    final PersonalCenterFragment fragment;

    PersonalCenterRefreshCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.loginUtil.logout();
        fragment.loginUtil.clearLoginState();
        fragment.showLoggedOut();
    }
}
