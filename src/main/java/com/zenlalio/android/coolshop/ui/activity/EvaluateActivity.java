/*
 * Opens an evaluation screen that puts the shared common layout inside the base layout and sets
 * its title, with no further behaviour of its own.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.BaseActivity;

public class EvaluateActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View localView = LayoutInflater.from(this).inflate(R.layout.comm_layout, null);
		super.addToBaseLayout(localView);
		titleView.setText("评价一下");
	}
}
