/*
 * Mirrors the unused-coupon fragment with two differences: the adapter flag is true and the
 * request sends status "1". It builds the list view, binds a CouponAdapter over the coupons field
 * and hands this fragment to UsedCouponResponseHandler.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CouponResultMBO;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用优惠券fragment
 */
public class CouponFragmentUsed extends Fragment {
    private ListView listView;
    CouponAdapter couponAdapter;
    CouponResultMBO couponResult;
    /**
     * Created with the fragment rather than the view, so the list outlives view recreation and is
     * the instance the adapter is built on.
     */
    List<CouponResultMBO.SingleCouponResultMBO> coupons = new ArrayList<CouponResultMBO.SingleCouponResultMBO>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.personalcentral_coupon_fragment_layout, container,
                false);
        listView = (ListView) view.findViewById(R.id.listView);

        // The coupons list is still empty here, so rows can only come from later changes to it.
        couponAdapter = new CouponAdapter(getActivity(), true, coupons);
        listView.setAdapter(couponAdapter);

        RequestParams params = new RequestParams();
        params.put("token", ShopApplication.tokenKey);
        params.put("status", "1");
        // The post goes out on every onCreateView call, not once per fragment.
        HttpClientUtil.getClient().post(
                "http://m.shop.example/apk/my/voucher.html",
                params,
                new UsedCouponResponseHandler(this));
        return view;
    }

}
