/*
 * Opens the evaluate page in WebViewActivity for any tapped row of
 * PersonalCentralEvaluateActivity's list. The position is not read.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.UrlConfig;

/**
 * A tap opens the member evaluate page.
 */
final class EvaluateItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalCentralEvaluateActivity activity;

    EvaluateItemClickListener(PersonalCentralEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", "我的评价");
        // UrlConfig.timestampSuffix() is appended on each tap, so every open builds its URL anew.
        intent.putExtra("Url", "http://m.shop.example/wap/member/m_assess.html" + UrlConfig.timestampSuffix());
        activity.startActivity(intent);
    }
}
