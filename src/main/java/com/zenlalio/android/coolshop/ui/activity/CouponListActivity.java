/*
 * Shows the member's coupons as a paged list inside the shared base layout. onCreate builds the
 * screen, attaches an item click listener and a refresh listener to a pull-to-refresh container
 * with pull-down turned off, and then requests the first page. loadCoupons sends the current page
 * and page size in an asynchronous GET, and its response reaches CouponListResponseHandler, which
 * holds this activity. The static showCoupons and showEmptyView take the activity as an argument,
 * so code outside the class can update the list once a load finishes; showCoupons expects page and
 * totalPages to already describe the loaded page.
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
import com.zenlalio.android.coolshop.mbo.CouponResultMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.adapter.CouponAdapter;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;

public class CouponListActivity extends BaseActivity {

    ListView couponListView;
    CouponAdapter couponAdapter;
    PullToRefreshView refreshView;
    ViewStub emptyStub;
    /**
     * One-based page number sent as the "page" parameter; it starts at the first page.
     */
    int page = 1;
    private int pageSize = 10;
    boolean isLastPage = false;
    ArrayList<CouponResultMBO.Coupon> coupons = new ArrayList<CouponResultMBO.Coupon>();
    /**
     * Starts at 0, so until a response sets it, showCoupons marks page 1 as the last page.
     */
    int totalPages = 0;
    private String orderIdQuery = "?orderID=";
    private String areaQuery = "&areaId=mywap";
    private String versionQuery = "&v=";

    // Shows the loaded coupons, creating the adapter on first load
    static void showCoupons(CouponListActivity activity, ArrayList list) {
        // A page is the last one once it reaches the total, e.g. totalPages 3 and page 3 gives
        // true, while page 2 gives false.
        activity.isLastPage = activity.totalPages <= activity.page;
        // The adapter is attached once; later loads refresh it in place, so the list keeps its
        // scroll position.
        if (activity.couponAdapter == null) {
            activity.couponAdapter = new CouponAdapter(activity, list);
            activity.couponListView.setAdapter(activity.couponAdapter);
        } else {
            activity.couponAdapter.setCoupons(list);
            activity.couponAdapter.notifyDataSetChanged();
        }
    }

    // Shows the placeholder for an empty coupon list
    static void showEmptyView(CouponListActivity activity) {
        // A ViewStub leaves its parent when inflated, so a null parent means the placeholder is
        // already shown; inflating the stub a second time would throw.
        if (activity.emptyStub.getParent() == null) {
            return;
        }
        ((TextView) activity.emptyStub.inflate().findViewById(R.id.none_txt)).setText("您没有优惠卷");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent because addToBaseLayout places the view in the base layout.
        View localView = LayoutInflater.from(this).inflate(R.layout.comm_layout, null);
        super.addToBaseLayout(localView);
        titleView.setText("优惠卷");
        refreshView = ((PullToRefreshView) localView
				.findViewById(R.id.pullToRefreshView));
        emptyStub = (ViewStub) localView.findViewById(R.id.none_stub);
        refreshView.resetHeader();
        refreshView.resetFooter();
        refreshView.setPullDownEnabled(false);
        couponListView = ((ListView) localView.findViewById(R.id.all_order_list));
        couponListView.setOnItemClickListener(new CouponListItemClickListener(this));
        refreshView.setOnRefreshListener(new CouponListRefreshListener(this));
        // The first request goes out as soon as the views exist, with page still 1.
        this.loadCoupons();
    }
    final void loadCoupons() {
        StringBuilder localStringBuilder = new StringBuilder();
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("page", this.page);
        localRequestParams.put("rows", this.pageSize);
        // The current time in milliseconds follows the '?', so every request URL differs from the
        // last; page and rows are added as request parameters.
        localStringBuilder.append("http://m.shop.example/apk/apkMemberCenter/myCoupon.htm?").append(
                System.currentTimeMillis());
        // The call returns at once; CouponListResponseHandler gets the result later and keeps a
        // reference to this activity.
        HttpClientUtil.getClient().get(localStringBuilder.toString(),
                localRequestParams, new CouponListResponseHandler(this));
    }
}
