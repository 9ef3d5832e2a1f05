/*
 * Opens the order pay page for one order in WebViewActivity. On click it builds the URL from the
 * pay page path, the adapter's parameter fragments, the order id at this position and the current
 * time digits, then passes a title and the URL as extras.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

final class OrderPayClickListener implements View.OnClickListener{

	final OrderAdapter adapter;
	final int position;

	OrderPayClickListener(OrderAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		StringBuilder url = new StringBuilder();
		// The order is resolved from adapter.orders at click time, so after setOrders the same
		// position may target a different order.
		url.append("https://mobile.shop.example/wap/mywap/order/m_order_pay.htm")
		.append(adapter.orderIdParam).append(adapter.orders.get(position).getOrderId())
		.append(adapter.subareaParam).append(adapter.versionParam).
		append(new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date()));

		Intent intent = new Intent();
        intent.setClass(adapter.context, WebViewActivity.class);
        intent.addFlags(0);
        // Reading the title through getResources().getString gives the same string as
        // context.getString.
        intent.putExtra("title", adapter.context.getResources().getString(R.string.order_detail));
        intent.putExtra("Url", url.toString());
		adapter.context.startActivity(intent);
	}
}
