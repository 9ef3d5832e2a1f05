/*
 * Opens the tapped order's payment page in WebViewActivity. The URL is built from the order id at
 * the tapped position in activity.orders plus a time-based v parameter.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A tap opens the order's page, as the order list of the current screens does.
 */
final class OrdersItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalCentralOrdersActivity activity;

    OrdersItemClickListener(PersonalCentralOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pattern writes year, month, day, hour, minute and second, then milliseconds with at
        // least two digits: 7 ms gives "07" and 123 ms gives "123". The v value therefore changes
        // from one tap to the next.
        String url = "https://mobile.shop.example/wap/mywap/order/m_public_order_payment.htm?orderID="
                + activity.orders.get(position).getOrderId() + "&subareaId=mywap&v="
                + new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date());
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getString(R.string.order_detail));
        intent.putExtra("Url", url);
        activity.startActivity(intent);
    }
}
