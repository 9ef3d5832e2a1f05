/*
 * Screen that shows, in a grid, the child categories of one top-level catalog taken from the
 * application's category cache. The catalog is chosen by the "position" intent extra. Without that
 * extra the grid gets no adapter and no click listener, so it stays empty.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CategoryCacheMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.fragment.CategorySecondAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryWithoutSpinnerSuperActivity extends BaseActivity {
	protected GridView gridView;
	List<CategoryCacheMBO.Catalogs.Child> childItems = new ArrayList<CategoryCacheMBO.Catalogs.Child>();
	private CategorySecondAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(
				CategoryWithoutSpinnerSuperActivity.this).inflate(
				R.layout.fragment_category_oringal, null);

		super.addToBaseLayout(view);
		gridView = (GridView) view.findViewById(R.id.gV_ClassifyFrag);
		// -1 marks a missing extra; for example position 2 selects the third catalog's child list.
		int index = getIntent().getIntExtra("position", -1);
		if (index != -1) {

			// The category cache must already be loaded and the index must be in range, otherwise
			// this line throws before the grid is filled.
			childItems = ShopApplication.getInstance().categoryCache.getCatalogs()
					.get(index).getChild();
			adapter = new CategorySecondAdapter(this, childItems);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new CategoryItemClickListener(this));
		}

	}

}
