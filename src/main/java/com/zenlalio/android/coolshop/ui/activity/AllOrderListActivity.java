/*
 * Lists all of the member's orders, one page of 10 at a time. onCreate attaches the footer-refresh
 * listener and calls loadOrders, which sends page and rows in a GET handled by
 * AllOrderListResponseHandler. The static showOrderList and showEmptyView take the activity as an
 * argument, so classes outside it can update the list or show the empty hint. page, totalPage and
 * isLastPage are package-visible state shared with those classes.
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

/**
 * 个人中心 -- 全部订单
 * 
 *
 */
public class AllOrderListActivity extends BaseActivity {

	/** 当前页码 */
	int page = 1;
	/** 总页数 */
	int totalPage = 0;
	/** 当前年份 */
	int year;

	/** 每页获取记录数 */
	private int pageSize = 10;

	boolean isLastPage = false;

	PullToRefreshView refreshView;

	ViewStub noneStub;

	ListView listView;

	OrderAdapter adapter;

	/** 订单查询参数名称 */
	private String orderIdQuery = "?orderID=";

	/** 订单查询区域id */
	private String areaIdQuery = "&areaId=mywap";

	/** 查询版本号 */
	private String versionQuery = "&v=";

	ArrayList<OrdersResultMBO.SingleOrderResultMBO> orderList = new ArrayList<OrdersResultMBO.SingleOrderResultMBO>();
	
	// 订单列表返回的结果
	private OrdersResultMBO orderResult = new OrdersResultMBO();

	// 显示订单列表数据
	static void showOrderList(AllOrderListActivity activity, ArrayList list) {
		// With page 2 and totalPage 3 this is false; with page 3 and totalPage 3 it is true.
		activity.isLastPage = activity.totalPage <= activity.page;
		if (activity.adapter == null) {
			activity.adapter = new OrderAdapter(activity, list);
			// The adapter receives the current year, which onCreate parses from the date.
			activity.adapter.setGroupIndex(activity.year);
			// setAdapter runs only when the adapter is first created; later pages reuse it with
			// setOrders and notifyDataSetChanged.
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.setOrders(list);
			activity.adapter.notifyDataSetChanged();
		}
	}

	// 没有订单时显示提示
	static void showEmptyView(AllOrderListActivity activity) {
		// An inflated ViewStub is detached from its parent, so a null parent means the hint is
		// already showing; a second inflate would throw.
		if (activity.noneStub.getParent() == null) {
			return;
		}
		((TextView) activity.noneStub.inflate().findViewById(R.id.none_txt)).setText("您没有订单");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		View v = LayoutInflater.from(this).inflate(R.layout.allorder_layout, null);

		// 显示页面
		super.addToBaseLayout(v);

		titleView.setText("全部订单");

		refreshView = (PullToRefreshView)v.findViewById(R.id.pullToRefreshView);
		noneStub = (ViewStub) v.findViewById(R.id.none_stub);
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		refreshView.setPullEnabled(false);

		listView = (ListView) v.findViewById(R.id.all_order_list);

		refreshView.setOnFooterRefreshListener(new AllOrderListFooterListener(this));

		loadOrders();

		// Formats the device date as a four-digit year and parses it to an int.
		year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
	}

	// 加载全部订单数据
	final void loadOrders() {

		StringBuilder url = new StringBuilder();
		RequestParams params = new RequestParams();
		
		// page is sent as it currently stands; this method does not advance it.
		params.put("page", page);
		params.put("rows", pageSize);
	
		url.append("http://m.shop.example/apk/apkMemberCenter/OrderList.htm?");
		// The millisecond timestamp after "?" makes every request URL different; page and rows are
		// still added as query parameters.
		url.append(System.currentTimeMillis());

		HttpClientUtil.getClient().get(url.toString(), params, new AllOrderListResponseHandler(AllOrderListActivity.this));

	}

}
