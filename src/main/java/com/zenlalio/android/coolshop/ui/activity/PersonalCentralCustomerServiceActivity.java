/*
 * Lists after-sales service entries for the signed-in user. onCreate builds the screen, attaches
 * PersonalCentralCustomerServiceAdapter to the goods list and immediately posts the session token
 * to the server. The reply is handled by CustomerServiceLoadHandler, which receives this activity
 * and the progress dialog opened for the request.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CustomerServiceMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalCentralCustomerServiceActivity extends BaseActivity {

    PersonalCentralCustomerServiceAdapter adapter;

    /**
     * The adapter holds this same list object and reads it for its row count and for each row's
     * content.
     */
    protected List<CustomerServiceMBO.GoodMBO> goods = new ArrayList<CustomerServiceMBO.GoodMBO>();

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("售后服务单");

        LayoutInflater inflater = LayoutInflater.from(this);
        View listLayout = inflater.inflate(
                R.layout.personalcenter_orders_layout,
                null);
        // The screen reuses the orders list layout, and the ListView is looked up inside the
        // inflated view.
        super.addToBaseLayout(listLayout);
        listView = (ListView) listLayout.findViewById(R.id.listView);
        
		adapter = new PersonalCentralCustomerServiceAdapter(this, goods);
		listView.setAdapter(adapter);
		
        ProgressDialog progressDialog = ShopApplication.showProgressDialog(this, "",
                                        this.getString(R.string.network_loading));
        RequestParams params = new RequestParams();
        params.put("token", ShopApplication.tokenKey);
        HttpClientUtil.getClient().post(
                "http://m.shop.example/apk/my/deal.html", params,
                new CustomerServiceLoadHandler(this, progressDialog));
    }
}
