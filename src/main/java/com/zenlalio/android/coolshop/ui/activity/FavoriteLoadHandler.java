/*
 * Parses the favorites reply as a JSON array of GoodMBO rows, appends them to the activity's
 * favorites list and refreshes its adapter. The dialog passed in closes on every outcome, and
 * request or parse failures show a toast. isCache answers false here.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.FavouriteMBO;

import java.util.List;

/**
 * favorite.html reply (an array of rows): the list shown by PersonalCentralFavoriteActivity.
 */
final class FavoriteLoadHandler extends TextHttpResponseHandler2 {
    final PersonalCentralFavoriteActivity activity;
    final ProgressDialog dialog;

    FavoriteLoadHandler(PersonalCentralFavoriteActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public void onSuccess(String content) {
        // Dismissed before parsing, so the error and null paths also close it.
        dialog.dismiss();
        List<FavouriteMBO.GoodMBO> result;
        try {
            result = JSON.parseArray(content, FavouriteMBO.GoodMBO.class);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
            return;
        }
        // A null parse result changes nothing and shows no message.
        if (result == null) {
            return;
        }
        // Appended to the rows already held rather than replacing them.
        activity.favorites.addAll(result);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
    }
}
