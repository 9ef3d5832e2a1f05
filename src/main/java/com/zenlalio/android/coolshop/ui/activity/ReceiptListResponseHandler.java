/*
 * Handles the order-list reply for a ReceiptListActivity by parsing the JSON text into an
 * OrdersResultMBO and storing its page total on the activity. A total of 0 shows the empty view.
 * Otherwise the orders are appended to the activity's orders list, and the whole list is passed to
 * showOrders. A parse error or a network failure decrements activity.page, and a network failure
 * also shows a toast.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO;

import java.util.List;

final class ReceiptListResponseHandler extends TextHttpResponseHandler2 {
    final ReceiptListActivity activity;
    
    ReceiptListResponseHandler(ReceiptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public void onSuccess(String response) {
        OrdersResultMBO model;

        try {
            model = JSON.parseObject(response, OrdersResultMBO.class);
        } catch (Exception e) {
            Log.e("shop", "Exception==" + e.getMessage());
            --activity.page;
            return;
        }

        List<OrdersResultMBO.SingleOrderResultMBO> infos = model.getOrdersList();
        activity.totalPages = model.getPageTotal();
        if (activity.totalPages == 0) {
            ReceiptListActivity.showEmptyView(activity);
        } else {
            for (OrdersResultMBO.SingleOrderResultMBO info : infos) {
                // Appending keeps earlier pages: 10 orders already held plus 10 from this reply
                // hands showOrders all 20.
                activity.orders.add(info);
            }
            ReceiptListActivity.showOrders(activity, activity.orders);
        }
    }

    @Override
	public void onFailure(int nType) {
		--activity.page;
		Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
	}
}
