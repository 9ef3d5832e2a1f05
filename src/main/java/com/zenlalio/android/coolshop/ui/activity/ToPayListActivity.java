/*
 * Lists the member's orders of type "noPay" in a ListView. onCreate builds the screen, wires item
 * clicks and load-more to listener objects, records the current year, then calls loadOrders.
 * loadOrders sends a GET with page, rows and type and hands the reply to an
 * OrderListResponseHandler. showOrders and showEmptyView present a result: the first showOrders
 * creates and attaches the adapter, and later calls swap its data. page, totalPages and
 * lastPageReached are the paging state these calls share.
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
import com.zenlalio.android.coolshop.ui.adapter.PendingPayAdapter;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 待付款订单列表
 */
public class ToPayListActivity extends BaseActivity
{
	ListView orderList;
	PendingPayAdapter orderAdapter;
	PullToRefreshView refreshView;
	ViewStub emptyStub;
	/**
	 * 1-based page number, sent as "page"; pageSize goes out as "rows".
	 */
	int page = 1;
	private int pageSize = 10;
	boolean lastPageReached = false;
	int totalPages = 0;
	int currentYear;
	String orderIdParam = "?orderID=";
	String areaIdParam = "&areaId=";
	String versionParam = "&v=";
	private String orderType = "noPay";
	ArrayList<OrdersResultMBO.SingleOrderResultMBO> orders = new ArrayList<OrdersResultMBO.SingleOrderResultMBO>();

	final void showOrders(ArrayList<OrdersResultMBO.SingleOrderResultMBO> list)
	{
		// The list is at its last page once the current page reaches the total: totalPages 3 with
		// page 3 gives true, and with page 2 gives false. While totalPages is still 0, any page
		// counts as the last.
		lastPageReached = totalPages <= page;
		if (orderAdapter == null)
		{
			orderAdapter = new PendingPayAdapter(this, list);
			orderAdapter.setGroupIndex(currentYear);
			orderList.setAdapter(orderAdapter);
		} else
		{
			orderAdapter.setOrders(list);
			orderAdapter.notifyDataSetChanged();
		}
	}

	final void showEmptyView()
	{
		// A ViewStub leaves its parent when inflated, so a null parent means the empty view is
		// already showing; inflating it again would throw.
		if (emptyStub.getParent() == null) {
			return;
		}
		((TextView) emptyStub.inflate().findViewById(R.id.none_txt))
				.setText("您没有待付款订单");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.allorder_layout,
				null);
		super.addToBaseLayout(view);
		titleView.setText("待付款");
		refreshView = (PullToRefreshView) view
				.findViewById(R.id.pullToRefreshView);
		emptyStub = (ViewStub) view.findViewById(R.id.none_stub);
		refreshView.resetHeader();
		refreshView.resetFooter();
		refreshView.setPullEnabled(false);
		orderList = (ListView) view.findViewById(R.id.all_order_list);
		orderList.setOnItemClickListener(new OrderItemClickListener(this));
		refreshView.setOnRefreshListener(new LoadMoreListener(this));
		currentYear = Integer.parseInt(new SimpleDateFormat("yyyy")
				.format(new Date()));
		loadOrders();
	}

	final void loadOrders()
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("page", page);
		requestParams.put("rows", pageSize);
		requestParams.put("type", orderType);
		// The current time in milliseconds is appended after "?", so every request URL differs.
		HttpClientUtil.getClient().get("http://m.shop.example/apk/apkMemberCenter/OrderList.htm?"
				+ System.currentTimeMillis(), requestParams, new OrderListResponseHandler(this));
	}
}
