/*
 * Shows a fixed "about" text inside the base layout. The cart button and bggv are made INVISIBLE,
 * so they still take up their layout space.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.BaseActivity;

/**
 * 个人中心 -- 关于
 * 
 *
 */
public class AppAboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// titleView belongs to the base activity, so it can be set before the inflated view is
		// added.
		titleView.setText("关于");
		View v = LayoutInflater.from(this).inflate(R.layout.app_about_layout, null);

		super.addToBaseLayout(v); // 显示页面

		shopCarButton.setVisibility(View.INVISIBLE);
		bggv.setVisibility(View.INVISIBLE);

		TextView aboutTextView = (TextView) v.findViewById(R.id.appAbout);

		// The introduction text is set in code rather than read from a resource.
		aboutTextView.setText("介绍：优选商城是优选网的Android手机客户端。您可以随时随地的通过手机购买商品、查询订单、搜索商品信息、查看物流状态、评价喜欢的商品。");
	}
}
