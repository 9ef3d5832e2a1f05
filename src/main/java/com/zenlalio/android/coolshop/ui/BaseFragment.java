/*
 * Abstract base for the app's fragments; on creation it only logs a fixed tag, and destruction is
 * left to Fragment.
 */
package com.zenlalio.android.coolshop.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

public abstract class BaseFragment extends Fragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("BaseFragment", "BaseFragment");
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
