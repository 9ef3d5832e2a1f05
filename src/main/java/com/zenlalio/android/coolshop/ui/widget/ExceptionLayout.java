/*
 * A placeholder panel, inflated from exception_layout, with an icon, a message and an action
 * button. Each public show method makes the panel visible and sets all three from resources,
 * choosing busy network, no network or empty cart content. The button is public so that callers
 * can attach the click action; this class sets no listener and never hides the panel again.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;

public class ExceptionLayout extends RelativeLayout {
    private ImageView iconView;
    private TextView messageView;
    public Button actionButton;
    private Context context;
    
    public ExceptionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public ExceptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ExceptionLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Attaching to this layout makes the inflated views its children, so the findViewById
        // calls below can find them; every setter relies on these lookups.
        LayoutInflater.from(context).inflate(R.layout.exception_layout, this, true);
        iconView = (ImageView) findViewById(R.id.exception_img);
        messageView = (TextView) findViewById(R.id.exception_txt);
        actionButton = (Button) findViewById(R.id.exception_btn);
    }

    private void setIcon(int iconId) {
        // The icon is set as the background, not the image source, so it is stretched to the
        // view's bounds.
        iconView.setBackgroundResource(iconId);
    }

    private void setMessage(String message) {
        messageView.setText(message);
    }

    private void setButtonText(String text) {
        actionButton.setText(text);
    }
    //网络繁忙 +返回首页
    public final void showBusyWithHomeButton(){
        this.setVisibility(View.VISIBLE);
        setMessage(getResources().getString(R.string.network_busy));
        setIcon(R.drawable.no_network);
        setButtonText(getResources().getString(R.string.to_homepage));
    }
    //网络繁忙 +重新刷新一次
    public final void showBusyWithRefresh(){
        // Shows the same message, icon and button text as showBusyRefresh.
        this.setVisibility(View.VISIBLE);
        setMessage(getResources().getString(R.string.network_busy));
        setIcon(R.drawable.no_network);
        setButtonText(getResources().getString(R.string.refresh));
    }
    //刷新
    public final void showBusyRefresh(){
        this.setVisibility(View.VISIBLE);
        setMessage(getResources().getString(R.string.network_busy));
        setIcon(R.drawable.no_network);
        setButtonText(getResources().getString(R.string.refresh));
    }

    //无网络 + 开启wifi
    public final void showNoNetwork(){
        this.setVisibility(View.VISIBLE);
        setMessage(getResources().getString(R.string.no_net));
        setIcon(R.drawable.no_network);
        setButtonText(getResources().getString(R.string.open_wifi));
    }
    //购物车为空 +前往商店首页
    public final void showEmptyCart(){
        // The only state here that uses the shop_car icon instead of no_network.
        this.setVisibility(View.VISIBLE);
        setMessage(getResources().getString(R.string.empty_shopcar));
        setIcon(R.drawable.shop_car);
        setButtonText(getResources().getString(R.string.to_home));
    }
}
