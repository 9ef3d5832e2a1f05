/*
 * Lists the user's orders of type "noReceived", asking for pages of 10. loadOrders sends a GET
 * with page, rows and type, and ReceiptListResponseHandler receives the response. The static
 * helpers showOrders and showEmptyView take the activity explicitly and update its package-private
 * fields and views. Pull-to-refresh is disabled, although a refresh listener and an item click
 * listener are registered.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.adapter.OrderAdapter;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReceiptListActivity extends BaseActivity
{
	ListView orderList;
	OrderAdapter orderAdapter;
	PullToRefreshView refreshView;
	ViewStub emptyStub;
	/**
	 * Pages are 1-based and are compared with totalPages to decide isLastPage.
	 */
	int page = 1;
	private int pageSize = 10;
	boolean isLastPage = false;
	int totalPages = 0;
	private String orderIdQuery = "?orderID=";
	private String areaIdQuery = "&areaId=";
	private String versionQuery = "&v=";
	private String orderType = "noReceived";
	ArrayList<OrdersResultMBO.SingleOrderResultMBO> orders = new ArrayList<OrdersResultMBO.SingleOrderResultMBO>();

	static void showOrders(ReceiptListActivity activity, ArrayList list)
	{
		// Example: with totalPages 3, page 3 gives true and page 2 gives false. With totalPages
		// still at its default of 0, the result is always true.
		activity.isLastPage = activity.totalPages <= activity.page;
		// The first call creates the adapter, grouped by currentYear; later calls swap in the new
		// list and notify the adapter instead of rebuilding it.
		if (activity.orderAdapter == null)
		{
			activity.orderAdapter = new OrderAdapter(activity, list);
			activity.orderAdapter.setGroupIndex(activity.currentYear);
			activity.orderList.setAdapter(activity.orderAdapter);
		} else
		{
			activity.orderAdapter.setOrders(list);
			activity.orderAdapter.notifyDataSetChanged();
		}
	}

	static void showEmptyView(ReceiptListActivity activity)
	{
		// A ViewStub leaves its parent once inflated, so a second call returns early and the
		// empty-state text is set only once.
		if (activity.emptyStub.getParent() == null) {
			return;
		}
		((TextView) activity.emptyStub.inflate().findViewById(R.id.none_txt))
				.setText("您没有待收货订单");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.allorder_layout,
				null);
		super.addToBaseLayout(view);
		titleView.setText("待收货");
		refreshView = (PullToRefreshView) view
				.findViewById(R.id.pullToRefreshView);
		emptyStub = (ViewStub) view.findViewById(R.id.none_stub);
		refreshView.resetHeader();
		refreshView.resetFooter();
		refreshView.setPullEnabled(false);
		orderList = (ListView) view.findViewById(R.id.all_order_list);
		orderList
				.setOnItemClickListener(new ReceiptListItemClickListener(this));
		refreshView.setOnRefreshListener(new ReceiptListRefreshListener(this));
		loadOrders();
		// currentYear is assigned after loadOrders has started its request; showOrders reads it
		// when it first builds the adapter.
		currentYear = Integer.parseInt(new SimpleDateFormat("yyyy")
				.format(new Date()));
	}

	int currentYear;

	final void loadOrders()
	{
		StringBuilder sBuilder = new StringBuilder();
		RequestParams requestParams = new RequestParams();
		requestParams.put("page", page);
		requestParams.put("rows", pageSize);
		requestParams.put("type", orderType);
		// Appending the current milliseconds makes every request URL unique, so a cached response
		// to an earlier request is not reused.
		sBuilder.append("http://m.shop.example/apk/apkMemberCenter/OrderList.htm?")
				.append(System.currentTimeMillis());
		HttpClientUtil.getClient().get(sBuilder.toString(), requestParams, new ReceiptListResponseHandler(this));
	}
}
