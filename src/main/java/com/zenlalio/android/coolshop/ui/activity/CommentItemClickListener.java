/*
 * Opens the evaluate page in WebViewActivity when a row of CommentListActivity's list is tapped.
 * The position is not read, so every row opens the same page.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;

/**
 * Opens the member evaluate page for the goods waiting for a review.
 */
final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentListActivity activity;

    CommentItemClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getString(R.string.evaluate));
        // UrlConfig.timestampSuffix() is appended on each tap. The extras are keyed "title" and
        // "Url", and those keys are case-sensitive.
        intent.putExtra("Url", "http://m.shop.example/wap/member/m_assess.html" + UrlConfig.timestampSuffix());
        activity.startActivity(intent);
    }
}
