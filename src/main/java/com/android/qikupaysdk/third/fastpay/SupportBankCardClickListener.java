/*
 * On click, opens an in-app web page of supported bank cards by starting WebViewSupportActivity
 * from the card query activity, with a title and a page address as intent extras.
 */
package com.android.qikupaysdk.third.fastpay;

import android.content.Intent;
import android.view.View;

import com.android.qikupaysdk.WebViewSupportActivity;

final class SupportBankCardClickListener implements View.OnClickListener {
    private FastPayCardQueryActivity activity;

    SupportBankCardClickListener(FastPayCardQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.hostActivity, WebViewSupportActivity.class);
        intent.putExtra("title", "支持银行卡");
        intent.putExtra("url", "http://pay.example/polo/show.html");
        this.activity.startActivity(intent);
    }
}
