package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO;

import java.util.List;

final class OrderListResponseHandler extends TextHttpResponseHandler2 {
    final ToPayListActivity activity;

    OrderListResponseHandler(ToPayListActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean isCache() {
        return false;
    }

    public void onFailure(int statusCode) {
        --activity.page;
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Parse errors are only logged, and activity.orders keeps its earlier contents.
     */
    public void onSuccess(String response) {
        OrdersResultMBO localOrdersResultMBO;
        try {
            localOrdersResultMBO = JSON.parseObject(response, OrdersResultMBO.class);
        } catch (Exception e) {
            Log.e("ShopDebug", "Exception==" + e.getMessage());
            --activity.page;
            return;
        }
        if (localOrdersResultMBO == null) {
            Log.e("ShopDebug", "Empty order result");
            return;
        }
        List<OrdersResultMBO.SingleOrderResultMBO> localList = localOrdersResultMBO.getOrdersList();
        activity.totalPages = localOrdersResultMBO.getPageTotal();
        // A totalPages of 0 means no orders at all. Otherwise this page's orders are appended to
        // activity.orders, not put in place of earlier pages.
        if (activity.totalPages == 0)
            activity.showEmptyView();
        else {
            // Mark where a new year group starts, comparing each order with the one before it
            for (int i = 0; i < localList.size(); i++) {
                OrdersResultMBO.SingleOrderResultMBO localSingleOrderResultMBO2 = localList.get(i);
                // For i = 0 the "previous" order is the last one already shown, or the first one itself.
                OrdersResultMBO.SingleOrderResultMBO localSingleOrderResultMBO1 = (i == 0 && !activity.orders.isEmpty()) ? activity.orders.get(activity.orders.size() - 1) : localList.get(i-1>0?i-1:0);
                String createTime = localSingleOrderResultMBO2.getCreateTime();
                String createTime0 = localSingleOrderResultMBO1.getCreateTime();
                // Labels only the first order of the first page. With currentYear Y the label is Y,
                // Y-1, or Y-2 followed by 以前. Years match as substrings of createTime.
                if (i - 1 == -1 && activity.orders.isEmpty())
                    if (createTime.contains(String.valueOf(activity.currentYear)))
                        localSingleOrderResultMBO2.setYear(String.valueOf(activity.currentYear));   
                    else if (createTime0.contains(String.valueOf(activity.currentYear - 1)))
                        localSingleOrderResultMBO2.setYear(String.valueOf(activity.currentYear - 1));
                    else if(!createTime.contains(String.valueOf(activity.currentYear))&&!createTime.contains(String.valueOf(activity.currentYear - 1)))
                        localSingleOrderResultMBO2.setYear(String.valueOf(activity.currentYear - 2)+"以前");
                // Applies to every order. Last year's label goes where it follows a non-last-year
                // order, and the 以前 label where an older order follows this or last year's.
                if(createTime.contains(String.valueOf(activity.currentYear - 1)) && !createTime0.contains(String.valueOf(activity.currentYear - 1)))
                    localSingleOrderResultMBO2.setYear(String.valueOf(activity.currentYear - 1));
                else if(!createTime.contains(String.valueOf(activity.currentYear))&&!createTime.contains(String.valueOf(activity.currentYear - 1))
                        &&(createTime0.contains(String.valueOf(activity.currentYear))||createTime0.contains(String.valueOf(activity.currentYear - 1))))
                    localSingleOrderResultMBO2.setYear(String.valueOf(activity.currentYear - 2)+"以前");
                activity.orders.add(localSingleOrderResultMBO2);
            }
            // showOrders receives the whole accumulated list, not just this page.
            activity.showOrders(activity.orders);
        }
    }
}
