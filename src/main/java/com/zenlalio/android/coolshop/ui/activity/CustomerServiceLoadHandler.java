/*
 * Parses the customer-service reply as a JSON array of GoodMBO rows, appends them to the
 * activity's goods list and refreshes its adapter. The progress dialog passed in is closed on
 * every outcome, and request or parse failures show a toast. isCache answers false for this
 * handler.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CustomerServiceMBO;

import java.util.List;

/**
 * deal.html reply (an array of rows): the list shown by PersonalCentralCustomerServiceActivity.
 */
final class CustomerServiceLoadHandler extends TextHttpResponseHandler2 {
    final PersonalCentralCustomerServiceActivity activity;
    final ProgressDialog dialog;

    CustomerServiceLoadHandler(PersonalCentralCustomerServiceActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public void onSuccess(String content) {
        // Dismissed first, so the dialog also closes on the parse-error and null paths.
        dialog.dismiss();
        List<CustomerServiceMBO.GoodMBO> result;
        try {
            result = JSON.parseArray(content, CustomerServiceMBO.GoodMBO.class);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
            return;
        }
        // A null parse result leaves the list unchanged and shows no message.
        if (result == null) {
            return;
        }
        // Rows are appended, not swapped in, so each later reply adds to what is already shown.
        activity.goods.addAll(result);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
    }
}
