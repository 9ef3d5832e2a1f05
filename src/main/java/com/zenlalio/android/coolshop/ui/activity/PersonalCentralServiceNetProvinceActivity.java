/*
 * Shows the provinces of the service network, reading the list first from a cached JSON string in
 * preferences and falling back to a server request. The cached string is parsed with fastjson into
 * ServiceNetMBO objects, and a new ProvinceAdapter is set for the result. Any exception on that
 * path, including the one raised for an empty cache, sends the token to the service endpoint and
 * hands the reply to ProvinceLoadHandler. On both paths, taps go to ProvinceItemClickListener.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.ServiceNetMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.HttpClientUtil;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalCentralServiceNetProvinceActivity extends BaseActivity {
    ListView listView;

    ProvinceAdapter adapter;

    protected List<ServiceNetMBO> provinces = new ArrayList<ServiceNetMBO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	titleView.setText("请选择省");
	super.addToBaseLayout(LayoutInflater.from(this).inflate(
		R.layout.personalcenter_service_net_layout, null));

	listView = (ListView) findViewById(R.id.listView);
	// The list starts bound to an empty list so the screen has an adapter before either source
	// fills it.
	adapter = new ProvinceAdapter(this, provinces);
	listView.setAdapter(adapter);

	// Use the cached service network list; request it from the server if it cannot be read
	try {
	    // The default is "", so a missing entry reads as empty and takes the network path.
	    String tmp = PrefsUtil.getString(
		    this, "netRequestResult", "ServiceNet", "");
	    if (tmp.isEmpty()) {
		// 还没有缓存: 走下面的网络加载
		throw new IllegalStateException("no ServiceNet cache");
	    }
	    // Parsing replaces the field with a new list, so the adapter created earlier no longer
	    // shares it. That is why a new adapter is built below.
	    provinces = JSON.parseArray(tmp, ServiceNetMBO.class);
	    if (provinces != null) {
		adapter = new ProvinceAdapter(this, provinces);
		listView.setAdapter(adapter);
	    } else {
		// A null parse result shows a retry toast and does not fall back to the network.
		Toast.makeText(this, "获取数据失败,请重试...", Toast.LENGTH_SHORT)
			.show();
	    }
	} catch (Exception e) {
	    ProgressDialog progressDialog = ShopApplication.showProgressDialog(this, "",
		    this.getString(R.string.network_loading));
	    RequestParams params = new RequestParams();
	    params.put("token", ShopApplication.tokenKey);
	    HttpClientUtil.getClient().post(
		    "http://m.shop.example/apk/service.html", params,
		    new ProvinceLoadHandler(this, progressDialog));
	}

	listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }
}
