/*
 * Shows the web page named by the "Url" extra under the "title" extra. Page scripts can call back
 * through a JavaScript bridge to load another address, log in, open the cart and pay. The bridge
 * methods only post runnables to the UI thread, and the actual work sits in those runnable
 * classes. The activity joins EventBus and the application's activity list in onCreate and leaves
 * both in onDestroy. Between those calls, a WebviewEventWrapper event loads any address saved in
 * ShopApplication.pendingWebviewData.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.qikupaysdk.PayParams;
import com.android.qikupaysdk.QiKuPay;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.EventHolders;

import de.greenrobot.event.EventBus;

/**
 * 加载网页的WebView Activity（extras title, Url）
 */
public class WebViewActivity extends BaseActivity {
    WebView webView;
    private ImageButton shopCartButton;
    String url;

    // 1: 加载 obj 中的地址, 4: 支付失败, 5: 支付成功
    final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // For message 1, obj must carry the address as a String; what values other
                    // than 1, 4 and 5 are ignored.
                    webView.loadUrl((String) msg.obj);
                    break;
                case 4:
                    Toast.makeText(WebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(WebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Records the address most recently loaded, overwriting the one read from the "Url" extra.
     */
    static void onUrlLoaded(WebViewActivity activity, String url) {
        activity.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.goodsdetails, null);
        super.addToBaseLayout(view);

        super.titleView.setText(getIntent().getStringExtra("title"));
        ShopApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);

        // The lookups follow setContentLayout so the inflated goods-detail layout is already in
        // place when findViewById runs.
        webView = (WebView) findViewById(R.id.webview_goods_detail);

        shopCartButton = (ImageButton)findViewById(R.id.actionbar_imagebutton_shop_car);

        // JavaScript is enabled before the page loads so the page's scripts run from the
        // start; page scripts reach this activity under the name "WebViewActivity".
        WebSettings webSettings = webView.getSettings();
        // 支持JS
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigations inside this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // 加载一个网页
        url = getIntent().getStringExtra("Url");
        webView.loadUrl(url);
        // 给WebView添加Javascript接口，让网页端的javascript代码可以调用android的代码。
        webView.addJavascriptInterface(this, "WebViewActivity");
    }

    // 登录完成后继续等待登录的网页
    public void onEventMainThread(EventHolders.WebviewEventWrapper event) {
        // The saved address is cleared after loading, so a later event does not load it a second
        // time.
        if (!ShopApplication.pendingWebviewData.equals("")) {
            webView.loadUrl(ShopApplication.pendingWebviewData);
            ShopApplication.pendingWebviewData = "";
        }
    }

    @JavascriptInterface
    public void loadUrl(String url) {
        // Methods called from page JavaScript run on a WebView background thread, so view work is
        // posted to the UI thread.
        runOnUiThread(new LoadUrlRunnable(this, url));
    }

    @JavascriptInterface
    public void login() {
        runOnUiThread(new LoginRunnable(this));
    }

    @JavascriptInterface
    public void openShopCar() {
        runOnUiThread(new OpenShopCarRunnable(this));
    }

    // 订单页面发起支付, price 单位：分
    @JavascriptInterface
    public void pay(final String orderId, final int price, final String channel) {
        final PayParams params = new PayParams();
        params.setCpOrder(orderId);
        params.setPrice(price);
        // The order id goes into the PayParams and also, with the channel, into the PayCallback
        // that receives the payment outcome.
        runOnUiThread(() -> QiKuPay.startPay(this, params, null, new PayCallback(this, orderId, channel)));
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate; without it, EventBus would keep a
        // reference to the destroyed activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
        ShopApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
