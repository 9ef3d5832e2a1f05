/*
 * Click listener for a row button built by PersonalCentralCustomerServiceAdapter. It starts
 * WebViewActivity on the after-sales page through the adapter's context.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.UrlConfig;

/**
 * The row's apply button opens the after-sales service page.
 */
final class CustomerServiceChangeListener implements View.OnClickListener {
    final PersonalCentralCustomerServiceAdapter adapter;
    final int position;

    CustomerServiceChangeListener(PersonalCentralCustomerServiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.putExtra("title", "售后服务单");
        // The suffix from UrlConfig.timestampSuffix() is taken at each click. WebViewActivity
        // receives the title and URL under the extra keys "title" and "Url".
        intent.putExtra("Url", "http://m.shop.example/wap/member/m_after_service.html" + UrlConfig.timestampSuffix());
        adapter.context.startActivity(intent);
    }
}
