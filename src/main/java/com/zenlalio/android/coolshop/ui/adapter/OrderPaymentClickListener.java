/*
 * Opens the public order payment page for one order in WebViewActivity. It is attached to a row's
 * whole order area, and it builds the URL from this page path, the adapter's parameter fragments,
 * the order id at its position and the current time.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

final class OrderPaymentClickListener implements View.OnClickListener{
	final OrderAdapter adapter;
	final int position;

	OrderPaymentClickListener(OrderAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Log.e("OrderDebug", "onItemClick");
		StringBuilder url = new StringBuilder();
		// For order id 7 the query is ?orderID=7&subareaId=mywap&v= followed by time digits. The
		// order is read from the adapter's current list when the click happens.
		url.append("https://mobile.shop.example/wap/mywap/order/m_public_order_payment.htm")
		.append(adapter.orderIdParam).append(adapter.orders.get(position).getOrderId()).append(adapter.subareaParam).append(adapter.versionParam).
		append(new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date()));
		
		Intent intent = new Intent();
        intent.setClass(adapter.context, WebViewActivity.class);
        intent.addFlags(0);
        intent.putExtra("title", adapter.context.getString(R.string.order_detail));
        intent.putExtra("Url", url.toString());
		adapter.context.startActivity(intent);
	}
}
