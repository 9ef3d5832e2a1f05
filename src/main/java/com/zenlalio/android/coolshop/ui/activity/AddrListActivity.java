/*
 * Shows the member's shipping addresses in a list. onCreate inflates the shared list layout,
 * attaches the item-click and footer-refresh listeners and calls loadAddressList, whose GET
 * response goes to AddrListResponseHandler. The static showAddressList takes the activity as an
 * argument, so other classes in this package can push data into the screen. It builds a single
 * AddressAdapter on first use and refills it on later loads. A result code of 5551 from a screen
 * opened from here triggers a fresh load, so changes made there show on return.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.AdrressMbo;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.adapter.AddressAdapter;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 -- 地址管理
 * 
 *
 */
public class AddrListActivity extends BaseActivity {

	/** 当前页码 */
	int page = 1;
	/** 总页数 */
	int totalPage = 0;

	/** 每页获取记录数*/
	private int pageSize = 10;

	boolean isLastPage = false;

	/** 订单查询参数名称 */
	private String orderIdQuery = "?orderID=";
	
	/** 订单查询区域id */
	private String areaIdQuery = "&areaId=";

	/** 查询版本号 */
	private String versionQuery = "&v=";
	
	/** 查询地址类型 */
	private String typeValue = "no";
	
	PullToRefreshView refreshView;

	ListView listView;
	
	AddressAdapter adapter;
	
	List<AdrressMbo> addressList = new ArrayList<AdrressMbo>();

	// 显示地址列表数据
	static void showAddressList(AddrListActivity activity, List list) {
		// isLastPage becomes true once page has reached totalPage; with the starting values, page
		// 1 and totalPage 0, it is already true.
		activity.isLastPage = activity.totalPage <= activity.page;
		if (activity.adapter == null) {
			// The adapter is created only on the first call; later calls keep the same instance
			// and swap its list.
			activity.adapter = new AddressAdapter(activity, list);
		} else {
			activity.adapter.setAddresses(list);
		}
		// The adapter is set on the ListView after either branch, so the list rebinds to the data
		// just passed in.
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		View v = LayoutInflater.from(this).inflate(R.layout.comm_layout, null);

		// 显示页面
		super.addToBaseLayout(v);

		titleView.setText("地址列表");
		super.hideAndshowAdd();
		bggv.hide();

		refreshView = (PullToRefreshView) v.findViewById(R.id.pullToRefreshView);
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		refreshView.setPullEnabled(false);

		listView = (ListView) v.findViewById(R.id.all_order_list);
		listView.setOnItemClickListener(new AddrItemClickListener(this));

		refreshView.setOnFooterRefreshListener(new AddrListRefreshListener(this));
		
		loadAddressList();
	}

	// 加载可用地址列表
	final void loadAddressList() {

		StringBuilder url = new StringBuilder();
		RequestParams params = new RequestParams();
		// params stays empty here: unlike the order and comment lists, no page or rows values are
		// sent.
		url.append("http://m.shop.example/apk/apkMemberCenter/AddressList.htm");

		HttpClientUtil.getClient().get(url.toString(), params, new AddrListResponseHandler(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 5551 reloads the list; any other code leaves the shown data as it is.
		if (resultCode == 5551) {
			loadAddressList();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
