/*
 * Handles the coupon-list reply for a CouponListActivity by parsing the JSON text into a
 * CouponResultMBO. A code other than "200" shows a login-failure toast and changes nothing else. A
 * "200" reply stores the page total, then either shows the empty view or appends the coupons to
 * the activity's list and redraws it. A parse error or a network failure decrements activity.page.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CouponResultMBO;

import java.util.List;

final class CouponListResponseHandler extends TextHttpResponseHandler2 {
	final CouponListActivity activity;
    
    CouponListResponseHandler(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public void onSuccess(String response) {
        CouponResultMBO model;

        try {
            model = JSON.parseObject(response, CouponResultMBO.class);
        } catch (Exception e) {
            Log.e("shop", "Exception==" + e.getMessage());
            --activity.page;
            return;
        }

        if (!model.getCode().equals("200")) {
            Toast.makeText(activity, activity.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
        } else {
            activity.totalPages = model.getPageTotal();
            List<CouponResultMBO.Coupon> coupons = model.getObject();
            // Unlike the page-total checks in the sibling handlers, emptiness here is judged by
            // the returned list's size, so a reply with a page total above zero but no coupons
            // still shows the empty view.
            if (coupons.size() == 0) {
                CouponListActivity.showEmptyView(activity);
            } else {
                for (CouponResultMBO.Coupon coupon : coupons) {
                    activity.coupons.add(coupon);
                }
                CouponListActivity.showCoupons(activity, activity.coupons);
            }
        }
    }

    @Override
	public void onFailure(int nType) {
		--activity.page;
		Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
	}
}
