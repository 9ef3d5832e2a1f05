/*
 * Opens the agreement page when the agreement text is tapped, by starting WebViewSupportActivity
 * with a fixed page title and address passed as the "title" and "url" extras.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.content.Intent;
import android.view.View;

import com.android.qikupaysdk.WebViewSupportActivity;

final class AgreementClickListener implements View.OnClickListener {
	private YLDKTieCardActivity activity;

	AgreementClickListener(YLDKTieCardActivity paramYLDKTieCardActivity) {
		this.activity = paramYLDKTieCardActivity;
	}
	public void onClick(View paramView) {
    	// activity.activity is the same screen, assigned in onCreate, and serves as the Context
    	// the Intent needs.
    	Intent localIntent = new Intent(this.activity.activity, WebViewSupportActivity.class);
    	localIntent.putExtra("title", "银联代扣服务协议");
    	localIntent.putExtra("url", "http://pay.example/polo/banklist.html");
    	this.activity.startActivity(localIntent);
	}
}
