/*
 * Lists the goods that are waiting for the member's review, one page of 10 at a time. onCreate
 * attaches item-click and footer-refresh listeners and calls loadComments, which sends page, rows
 * and type in a GET handled by CommentListResponseHandler. The static showCommentList and
 * showEmptyView take the activity as an argument, so classes outside it can fill the list or show
 * the empty hint. page, totalPage and isLastPage are package-visible state shared with those
 * classes.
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
import com.zenlalio.android.coolshop.mbo.CommentGoodMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.adapter.CommentAdapter;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 个人中心 -- 待评价
 * 
 *
 */
public class CommentListActivity extends BaseActivity {

	/** 当前页码 */
	int page = 1;
	/** 总页数 */
	int totalPage = 0;
	/** 当前年份 */
	private int year;

	/** 每页获取记录数 */
	private int pageSize = 10;

	boolean isLastPage = false;

	PullToRefreshView refreshView;

	ViewStub noneStub;

	ListView listView;

	CommentAdapter adapter;

	/** 订单查询参数名称 */
	private String orderIdQuery = "?orderID=";

	/** 订单查询区域id */
	private String areaIdQuery = "&areaId=";

	/** 查询版本号 */
	private String versionQuery = "&v=";

	/** 查询类型 */
	private String typeValue = "no";

	ArrayList<CommentGoodMBO.CommentList> commentList = new ArrayList<CommentGoodMBO.CommentList>();

	// 显示待评价列表数据
	static void showCommentList(CommentListActivity activity, ArrayList list) {
		// With page 1 and totalPage 2 this is false; with page 2 and totalPage 2 it is true.
		activity.isLastPage = activity.totalPage <= activity.page;
		if (activity.adapter == null) {
			activity.adapter = new CommentAdapter(activity, list);
			// setAdapter runs only on the first call; later calls reuse the adapter with
			// setComments and notifyDataSetChanged.
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.setComments(list);
			activity.adapter.notifyDataSetChanged();
		}
	}

	// 没有待评价商品时显示提示
	static void showEmptyView(CommentListActivity activity) {
		// An inflated ViewStub is detached from its parent, so a null parent means the hint is
		// already showing; inflating again would throw.
		if (activity.noneStub.getParent() == null) {
			return;
		}
		((TextView) activity.noneStub.inflate().findViewById(R.id.none_txt)).setText("您没有待评价商品");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// This screen reuses the all-orders layout, including its list id and empty stub.
		View v = LayoutInflater.from(this).inflate(R.layout.allorder_layout, null);

		// 显示页面
		super.addToBaseLayout(v);

		titleView.setText("待评价");

		refreshView = (PullToRefreshView) v.findViewById(R.id.pullToRefreshView);
		noneStub = (ViewStub) v.findViewById(R.id.none_stub);
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		refreshView.setPullEnabled(false);

		listView = (ListView) v.findViewById(R.id.all_order_list);
		listView.setOnItemClickListener(new CommentItemClickListener(CommentListActivity.this));

		refreshView.setOnFooterRefreshListener(new CommentRefreshListener(this));

		loadComments();

		year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
	}

	// 加载待评价商品数据
	final void loadComments() {

		StringBuilder url = new StringBuilder();
		RequestParams params = new RequestParams();
		
		params.put("page", page);
		params.put("rows", pageSize);
		// typeValue "no" is sent with every page request.
		params.put("type", typeValue);

		url.append("http://m.shop.example/apk/apkMemberCenter/queryCommentList.htm?");
		// The millisecond timestamp after "?" makes each request URL unique; page, rows and type
		// are still sent as parameters.
		url.append(System.currentTimeMillis());

		HttpClientUtil.getClient().get(url.toString(), params, new CommentListResponseHandler(CommentListActivity.this));

	}

}
