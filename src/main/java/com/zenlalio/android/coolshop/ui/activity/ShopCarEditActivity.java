/*
 * Shows the cart in edit mode: the base layout holds a list backed by ShopCarEditAdapter, and the
 * title bar's define button reads done and is wired to an EditCloseListener built with this
 * activity.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.BaseActivity;

public class ShopCarEditActivity extends BaseActivity {

	private ListView listView;
	private ShopCarEditAdapter cartAdapter;
	private Button doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.shop_car_edit,
				null);

		super.addToBaseLayout(view);
		bggv.invalidate();
		titleView.setText("编辑购物车");
		hotNewFeatureLayout.setVisibility(View.GONE);
		
		doneButton = (Button) findViewById(R.id.btnDefine);
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setText("完成");
		// The back button is hidden, so the done button is the only title-bar control this screen
		// sets up.
		backButton.setVisibility(View.GONE);
		
		listView = (ListView) view.findViewById(R.id.shopCarListView);
		cartAdapter = new ShopCarEditAdapter(this);
		listView.setAdapter(cartAdapter);

		doneButton.setOnClickListener(new EditCloseListener(this));
	}

	/**
	 * Redraws the rows from the adapter's current data; nothing in this class calls it.
	 */
	public final void refreshList() {
		cartAdapter.notifyDataSetChanged();
	}

	@Override
	public void setBadgeViewOfShopCar() {
	    // Only invalidates bggv here, in the same way that onCreate does.
	    bggv.invalidate();
	}
}
