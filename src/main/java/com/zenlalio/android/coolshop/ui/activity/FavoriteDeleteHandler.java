/*
 * Handles the reply to a favorite delete. On success the dialog closes and
 * PersonalCentralFavoriteActivity.loadFavorites runs; on failure the dialog closes and a
 * network-fail toast shows.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;

/**
 * deleteFavorite.html reply: the list is loaded again, so it shows what the server now holds.
 */
final class FavoriteDeleteHandler extends TextHttpResponseHandler2 {
    final PersonalCentralFavoriteActivity activity;
    final ProgressDialog dialog;

    FavoriteDeleteHandler(PersonalCentralFavoriteActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public void onSuccess(String content) {
        // The reply body is not read, so any success reply triggers the reload.
        dialog.dismiss();
        activity.loadFavorites();
    }

    @Override
    public void onFailure(int statusCode) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
    }
}
