/*
 * Portrait activity with no title bar that shows a web page in a WebView under an action bar. It
 * reads the address and title from the intent extras "url" and "title". An empty address shows a
 * toast and closes at once. Otherwise the back button closes the screen through
 * CloseClickListener, page loads go through UrlLoadClient, and the activity registers as a
 * PayBackListener whose onPayBack finishes it.
 */
package com.android.qikupaysdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

/**
 * 当前用于显示支持银行卡列表页（通过H5方式）
 */
public class WebViewSupportActivity extends Activity implements PayBackListener {

    private ActionBarView actionBar;
    private ResourceProvider resourceProvider;

    @Override
    public final void onPayBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 获取资源提供类
        resourceProvider = ResourceProvider.getInstance(this);
        setContentView(resourceProvider.getLayoutView("coolpay_fastpay_support_cards"));
        
        final String title = getIntent().getStringExtra("title");
        
        final String url = getIntent().getStringExtra("url");
        // Without an address, only the toast and finish run; the else branch skips all view setup.
        if(ToolUtils.isEmpty(url)){
            SdkLog.debugTagged("WebViewSupportActivity", "" + url);
            Toast.makeText(this, "页面地址获取失败，请稍后重试",Toast.LENGTH_SHORT).show();
            finish();
        }else{
            actionBar = (ActionBarView) findViewById(2131034178);
            actionBar.setTitleText(title);
            actionBar.setBackBtnOnclickListener(new CloseClickListener(this));
            final WebView webView = (WebView) findViewById(2131034253);
            webView.loadUrl(url);
            webView.setWebViewClient(new UrlLoadClient(this));
            
            // Registered only when a page loads, so an activity that finished early never joins
            // the listener manager.
            PayBackListenerManager.getInstance(this).addListener(this);
        }
    }

}
