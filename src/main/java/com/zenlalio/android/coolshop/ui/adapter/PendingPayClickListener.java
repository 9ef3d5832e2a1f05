/*
 * Opens the gateway pay page for one pending order in WebViewActivity. On click it builds the URL
 * from the pay host, the adapter's path and parameter fragments, the order's area id and order id,
 * and the current time, logs it, then passes a title and the URL as extras.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PendingPayClickListener implements View.OnClickListener{
	final PendingPayAdapter adapter;
	final int position;

	PendingPayClickListener(PendingPayAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		StringBuilder url = new StringBuilder();
		// The area id is used twice, in the path and as subareaId. For area id A and order id 7
		// the result is the pay host, then
		// wap/A/order/m_gos_order_pay.htm?orderID=7&subareaId=A&v= and time digits.
		url.append("https://pay.shop.example/").append(adapter.pathPrefix).append(adapter.orders.get(position).getAreaId()).append("/order/m_gos_order_pay.htm")
		.append(adapter.orderIdParam).append(adapter.orders.get(position).getOrderId())
		.append(adapter.subareaParam).append(adapter.orders.get(position).getAreaId())
		.append(adapter.versionParam).
		append(new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date()));

		// Logs the full URL at error level under the OrderDebug tag.
		Log.e("OrderDebug", "url==="+url.toString());
		Intent intent = new Intent();
		intent.setClass(adapter.context, WebViewActivity.class);
		intent.addFlags(0);
		intent.putExtra("title", adapter.context.getResources().getString(R.string.order_detail));
		intent.putExtra("Url", url.toString());
		adapter.context.startActivity(intent);

	}

}
