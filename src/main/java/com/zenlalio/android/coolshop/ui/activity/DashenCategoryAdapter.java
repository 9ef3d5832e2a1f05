/*
 * Lists the catalogs of ShopApplication's category cache as TextView rows built in code. The list
 * is picked once, in the constructor, so if the application's categoryCache field is later
 * reassigned, this adapter does not see the change.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CategoryCacheMBO;
import com.zenlalio.android.coolshop.ui.ShopApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogs of the loaded category tree, one full-width button row each (a quarter of the
 * width high).
 */
final class DashenCategoryAdapter extends BaseAdapter {
	private final Context context;
	private final int width;
	private final List<CategoryCacheMBO.Catalogs> catalogs;

	DashenCategoryAdapter(Context context, int width) {
		this.context = context;
		this.width = width;
		CategoryCacheMBO cache = ShopApplication.getInstance().categoryCache;
		// A null cache or a null catalog list gives an empty list, so getCount returns 0 instead
		// of throwing.
		catalogs = cache != null && cache.getCatalogs() != null ? cache.getCatalogs()
				: new ArrayList<CategoryCacheMBO.Catalogs>();
	}

	@Override
	public int getCount() {
		return catalogs.size();
	}

	@Override
	public Object getItem(int position) {
		return catalogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is built and styled only when convertView is null. A recycled row keeps its size,
		// gravity and background and only gets new text.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			// The height uses integer division: a width of 720 gives rows 180 high, and 722 also
			// gives 180.
			row.setLayoutParams(new AbsListView.LayoutParams(width, width / 4));
			row.setGravity(Gravity.CENTER);
			row.setBackgroundResource(R.drawable.btn_classify_dashen_seletor);
		}
		row.setText(catalogs.get(position).getName());
		return row;
	}
}
