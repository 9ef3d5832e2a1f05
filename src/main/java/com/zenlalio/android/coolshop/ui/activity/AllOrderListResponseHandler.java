/*
 * Handles each page of the all-orders response: the JSON is parsed into OrdersResultMBO, the page
 * total is stored on the activity, and every order is appended to the activity's shared orderList
 * before the whole list is redrawn. Orders get a year header where the create time changes year,
 * compared with the previous order, including the last order from earlier pages.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO;

import java.util.List;

final class AllOrderListResponseHandler extends TextHttpResponseHandler2 {

	final AllOrderListActivity activity;

	AllOrderListResponseHandler(AllOrderListActivity allorderlistactivity) {
		super();
		activity = allorderlistactivity;
	}

	public final boolean isCache() {
		return false;
	}

	public final void onSuccess(String s) {
		OrdersResultMBO ordersresultmbo = null;
		List<OrdersResultMBO.SingleOrderResultMBO> list;
		try {
			ordersresultmbo = (OrdersResultMBO) JSON.parseObject(s,
					OrdersResultMBO.class);
		} catch (Exception exception) {
			Log.e("dev", (new StringBuilder()).append("Exception==")
					.append(exception.getMessage()).toString());
			// Unparseable responses are logged and dropped, leaving the list untouched; the page
			// is asked for again on the next pull.
			--activity.page;
			return;
		}
		// A null parse result returns without stepping the page back, unlike the exception path.
		if (ordersresultmbo == null) {
			return;
		}
		list = ordersresultmbo.getOrdersList();
		activity.totalPage = ordersresultmbo.getPageTotal();
		// A page total of zero shows the empty view instead of the list.
		if (activity.totalPage != 0) {
			for (int i = 0; i < list.size(); i++) {
				OrdersResultMBO.SingleOrderResultMBO singleorderresultmbo = list.get(i);
				// prev is -1 only for the first order; the lookup index is clamped so that order
				// compares with itself on the first page, and with the last listed order otherwise.
				int prev = i - 1;
				OrdersResultMBO.SingleOrderResultMBO singleorderresultmbo1 = list
						.get(prev > 0 ? prev : 0);
				// firstOverall marks the very first order across all pages, the only one headed
				// without a year change.
				boolean firstOverall = prev == -1 && activity.orderList.isEmpty();
				if (prev == -1 && !firstOverall) {
					singleorderresultmbo1 = (OrdersResultMBO.SingleOrderResultMBO) activity.orderList
							.get(activity.orderList.size() - 1);
				}
				String s1 = singleorderresultmbo.getCreateTime();
				String s2 = singleorderresultmbo1.getCreateTime();
				// Tag orders with a year header: this year, last year, or earlier
				if (firstOverall) {
					if (s1.contains(String.valueOf(activity.year))) {
						singleorderresultmbo.setYear(String
								.valueOf(activity.year));
					} else if (s2.contains(String.valueOf(activity.year - 1))) {
						singleorderresultmbo.setYear(String
								.valueOf(activity.year - 1));
					} else if (!s1.contains(String.valueOf(activity.year))
							&& !s1.contains(String.valueOf(activity.year - 1))) {
						singleorderresultmbo.setYear(String
								.valueOf(activity.year - 2) + "\u4EE5\u524D");
					}
				}
				// Later orders get a header only at a boundary: with current year Y, a previous
				// order holding Y followed by one holding Y-1 gives header Y-1, and a step from Y
				// or Y-1 to older times gives the earlier-years header.
				if (s1.contains(String.valueOf(activity.year - 1))
						&& !s2.contains(String.valueOf(activity.year - 1))) {
					singleorderresultmbo.setYear(String
							.valueOf(activity.year - 1));
				} else if (!s1.contains(String.valueOf(activity.year))
						&& !s1.contains(String.valueOf(activity.year - 1))
						&& (s2.contains(String.valueOf(activity.year))
								|| s2.contains(String.valueOf(activity.year - 1)))) {
					singleorderresultmbo.setYear(String
							.valueOf(activity.year - 2) + "\u4EE5\u524D");
				}
				activity.orderList.add(singleorderresultmbo);
			}
			// The whole accumulated list is passed, not only this page.
			AllOrderListActivity.showOrderList(activity, activity.orderList);
		} else {
			AllOrderListActivity.showEmptyView(activity);
		}
	}

	public final void onFailure(int i) {
		// A network failure also undoes the page advance, then shows a short toast.
		--activity.page;
		Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT)
				.show();
	}
}
