/*
 * Shows the user's evaluations in a list. onCreate attaches EvaluateAdapter to the evaluates list,
 * posts the session token to the comment endpoint and installs an item click listener. The load
 * reply goes to EvaluateLoadHandler, which gets this activity and the progress dialog, and taps go
 * to EvaluateItemClickListener, which also gets the activity.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.EvaluateOrderMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalCentralEvaluateActivity extends BaseActivity {
	private ListView listView;
	
	EvaluateAdapter adapter;
	
    /**
     * The adapter holds this same list object, so rows appear only as entries are added to this
     * list.
     */
    List<EvaluateOrderMBO.SingleMBO> evaluates = new ArrayList<EvaluateOrderMBO.SingleMBO>();

    protected EvaluateOrderMBO evaluateMbo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("我的评价");
        LayoutInflater inflater = LayoutInflater.from(this);
        View listLayout = inflater.inflate(
                R.layout.personalcenter_evaluate_layout,
                null);
        super.addToBaseLayout(listLayout);

        // The lookup goes through the activity's view tree, which finds the list because the
        // inflated layout was added to the base layout just before.
        listView = (ListView) findViewById(R.id.listView);
		adapter = new EvaluateAdapter(this,evaluates);
		listView.setAdapter(adapter);

        ProgressDialog progressDialog = ShopApplication.showProgressDialog(this,
                                                "",this.getString(R.string.network_loading));
        RequestParams params = new RequestParams();
        params.put("token", ShopApplication.tokenKey);
        HttpClientUtil.getClient().post(
                "http://m.shop.example/apk/my/comment.html", params,
                        new EvaluateLoadHandler(this, progressDialog));
        

        listView.setOnItemClickListener(new EvaluateItemClickListener(this));
    }
}
