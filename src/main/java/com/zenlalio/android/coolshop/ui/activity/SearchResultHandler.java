/*
 * Handles a search reply. It dismisses the progress dialog, parses the body into a
 * SearchResultMBO, stores it on the activity, gives it to the result adapter and redraws the grid.
 * A parse error or a network failure shows the network-fail toast. Unlike the cart handlers, it
 * returns true from isCache.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.SearchResultMBO;

final class SearchResultHandler extends TextHttpResponseHandler2 {
    
    final SearchResultActivity activity;
    final ProgressDialog progressDialog;
    
    SearchResultHandler(SearchResultActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
    @Override
    public void onSuccess(String content) {
        // This call has no null check, so a non-null dialog is needed here; onFailure also accepts
        // a null one.
        progressDialog.dismiss();
        SearchResultMBO searchResult = null;
        try {
            searchResult = JSON.parseObject(content, SearchResultMBO.class);
            // The activity field is set first, so the field and the adapter hold the same result
            // object.
            activity.searchResult = searchResult;
            activity.resultAdapter.setData(activity.searchResult);
            activity.resultAdapter.notifyDataSetChanged();
        } catch(Exception e) {
            Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public boolean isCache() {
        return true;
    }
}
