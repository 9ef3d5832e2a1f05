package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.BaseActivity;

/**
 * 加载本地页面的WebView Activity
 */
public class WebViewActivity_backup extends BaseActivity {
    WebView webView;
    private ImageButton shopCartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.goodsdetails, null);
        super.setContentLayout(view);

        super.titleText.setText("大神F1");

        // The lookups follow setContentLayout so the inflated goods-detail layout is already in
        // place when findViewById runs.
        webView = (WebView) findViewById(R.id.webview_goods_detail);

        shopCartButton = (ImageButton)findViewById(R.id.actionbar_imagebutton_shop_car);

        // JavaScript is enabled before the page loads so the asset page's scripts run from the
        // start; page scripts reach this activity under the name "WebViewActivity".
        WebSettings webSettings = webView.getSettings();
        // 支持JS
        webSettings.setJavaScriptEnabled(true);
        // 加载一个网页
        webView.loadUrl("file:///android_asset/wst.html");
        // 给WebView添加Javascript接口，让网页端的javascript代码可以调用android的代码。
        webView.addJavascriptInterface(this, "WebViewActivity");
        // 为购物车按钮设置点击监听
        shopCartButton.setOnClickListener(new ShopCartClickListener(this));
    }

}
