/*
 * Opens the payment page of a tapped order in WebViewActivity, with the order detail string as its
 * title.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO;

import java.text.SimpleDateFormat;
import java.util.Date;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final ToPayListActivity activity;

    OrderItemClickListener(ToPayListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("ShopDebug", "onItemClick");
        StringBuilder localStringBuilder = new StringBuilder();
        // The URL joins the base page, the activity's parameter prefixes, the order's id and area
        // id in that order, and a time stamp whose pattern puts milliseconds last with at least
        // two digits, so it changes with the click time.
        localStringBuilder.append("http://shop.example/wap/ar12awii01ue/order/m_order_payment.htm").append(activity.orderIdParam)
                .append(((OrdersResultMBO.SingleOrderResultMBO) activity.orders.get(position)).getOrderId()).append(activity.areaIdParam)
                .append(((OrdersResultMBO.SingleOrderResultMBO) activity.orders.get(position)).getAreaId()).append(activity.versionParam)
                .append(new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date()));
        Intent localIntent = new Intent();
        localIntent.setClass(activity, WebViewActivity.class);
        // addFlags(0) leaves the intent's flags unchanged.
        localIntent.addFlags(0);
        localIntent.putExtra("title", activity.getResources().getString(R.string.order_detail));
        localIntent.putExtra("Url", localStringBuilder.toString());
        activity.startActivity(localIntent);
    }
}
