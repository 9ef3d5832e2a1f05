/*
 * Service menu screen that puts the service layout inside the base layout and hides the base
 * layout's shopCarButton and bggv. The network-service row and the after-sales row each open
 * WebViewActivity with their own title and page address; the activity itself is the click listener
 * for both rows.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.ui.BaseActivity;

public class MyServiceActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout customerServiceLayout;
    private RelativeLayout serviceNetLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View localView = LayoutInflater.from(this).inflate(R.layout.myservice_layout, null);
        super.addToBaseLayout(localView);
        this.titleView.setText("我的服务");
    	// INVISIBLE hides these controls but keeps their space in the layout.
    	shopCarButton.setVisibility(View.INVISIBLE);
    	bggv.setVisibility(View.INVISIBLE);
        
        this.customerServiceLayout = ((RelativeLayout) localView.findViewById(R.id.CustomerServiceLayout));
        this.serviceNetLayout = ((RelativeLayout) localView.findViewById(R.id.ServiceNetLayout));
        this.serviceNetLayout.setOnClickListener(this);
        this.customerServiceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View vw) {
        // A single Intent is filled in by whichever case matches; for any other id it is never
        // started.
        Intent intent = new Intent();
        switch (vw.getId()) {
            case R.id.ServiceNetLayout:
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.net_service));
                // The title and page address travel as the "title" and "Url" extras, and the keys
                // are case-sensitive.
                intent.putExtra("Url", "http://m.shop.example/wap/member/m_network_service.html" + UrlConfig.timestampSuffix());
                intent.addFlags(1);
                startActivity(intent);
                break;
            case R.id.CustomerServiceLayout:
    			intent.setClass(this, WebViewActivity.class);
    			intent.putExtra("title", getResources().getString(R.string.service));
    			// Same flow as the network-service row, with a different title string and page.
    			intent.putExtra("Url", "http://m.shop.example/wap/member/m_after_service.html" + UrlConfig.timestampSuffix());
    			intent.addFlags(1);
    			startActivity(intent);
                break;
            default:
                break;
        }
    }

}
