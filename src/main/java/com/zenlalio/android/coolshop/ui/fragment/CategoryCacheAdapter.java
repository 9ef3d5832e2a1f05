/*
 * Shows one row per top-level catalog, with the catalog's name above a grid of its child
 * categories. The owner supplies the list through the constructor or setCatalogs. getCount reads
 * that list, and getView binds row position to catalogs.get(position), passing that catalog's
 * children to a per-row GridViewAdapter. Rows are recycled through a ViewHolder kept in the view
 * tag. Inflation and grid setup happen once per row view, while the name, grid data and click
 * listener are rebound on every call.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CategoryCacheMBO;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.widget.GridViewAdapter;

import java.util.List;

public class CategoryCacheAdapter extends BaseAdapter {
	Context context;
	/**
	 * Null until supplied. getCount reports 0 for null, so the list asks for no rows before data
	 * arrives.
	 */
	List<CategoryCacheMBO.Catalogs> catalogs = null;

	public CategoryCacheAdapter(Context context) {
		this.context = context;
	}

	public CategoryCacheAdapter(Context context,
			List<CategoryCacheMBO.Catalogs> catalogs) {
		this.context = context;
		this.catalogs = catalogs;
	}

	public final void setCatalogs(List<CategoryCacheMBO.Catalogs> catalogs) {
		this.catalogs = catalogs;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (catalogs != null) {
			count = catalogs.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh row is inflated and configured. A recycled convertView already carries its
		// holder in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_category_listiew_item, null);
			viewHolder.categoryName = (TextView) convertView
					.findViewById(R.id.categoryName);
			viewHolder.gridView = (GridView) convertView
					.findViewById(R.id.cate_griview);
			viewHolder.gridAdapter = new GridViewAdapter(context);
			//根据分辨率的不同设置griview的列数
			if(ShopApplication.screenWidth>=1080){
				viewHolder.gridView.setNumColumns(4);
			}
			else{
				viewHolder.gridView.setNumColumns(3);
			}
			
			viewHolder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//隐藏点击时的背景
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.categoryName.setText(catalogs.get(position).getName());
		viewHolder.gridAdapter.setCategories(catalogs.get(position).getChild());
		// Setting the adapter again after setCategories makes the grid re-read its data for this
		// position, even in a recycled row.
		viewHolder.gridView.setAdapter(viewHolder.gridAdapter);
		// A new listener is made on every bind with the current position, so grid clicks in a
		// recycled row refer to this row's catalog.
		viewHolder.gridView
				.setOnItemClickListener(new CategoryItemClickListener(this,
						position));
		return convertView;
	}

	static final class ViewHolder {
		TextView categoryName;
		GridView gridView;
		GridViewAdapter gridAdapter;
	}

}
