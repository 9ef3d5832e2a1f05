/*
 * Parses the order query reply as one OrdersResultMBO object. It keeps the object on the activity,
 * appends its orders to the shown list and refreshes the adapter. The dialog passed in closes on
 * every outcome, and request or parse failures show a toast. isCache answers false here.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO;

/**
 * The order query reply: the list shown by PersonalCentralOrdersActivity.
 */
final class OrdersLoadHandler extends TextHttpResponseHandler2 {
    final PersonalCentralOrdersActivity activity;
    final ProgressDialog dialog;

    OrdersLoadHandler(PersonalCentralOrdersActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public void onSuccess(String content) {
        dialog.dismiss();
        OrdersResultMBO result;
        try {
            result = JSON.parseObject(content, OrdersResultMBO.class);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both a null object and a null orders list are ignored with no message. In those cases
        // activity.ordersResult also keeps its earlier value.
        if (result == null || result.getOrdersList() == null) {
            return;
        }
        // Stored only once the orders list is known to be non-null, so ordersResult and orders are
        // updated together.
        activity.ordersResult = result;
        // Appended to the orders already shown, not swapped in.
        activity.orders.addAll(result.getOrdersList());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
    }
}
