/*
 * List adapter that shows one row per spinner item with the item's name, plus an icon from the
 * icons array when that array is set.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.ChildCategoryResultMBO;

import java.util.List;

public final class CategorySubmenuAdapter2 extends BaseAdapter {

	private Context context;
	private List<ChildCategoryResultMBO.SpinnerItemMBO> items;
	private Handler handler;
	private int menuIndex;
	private int[] icons = null;

	public CategorySubmenuAdapter2(Context context, Handler handler,
			List<ChildCategoryResultMBO.SpinnerItemMBO> items, int menuIndex) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		this.menuIndex = menuIndex;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * No item is returned here, so callers read the constructor's list by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given; the text is set on every call, so
		// recycled rows show the right name.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.category_submenu_popwin_item, null);
		}

		// icons is indexed by position, so when present it must be at least as long as the item
		// list.
		if (icons != null) {
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			icon.setVisibility(ImageView.VISIBLE);
			icon.setImageResource(icons[position]);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tv_list_item);
		tv.setText(items.get(position).getName());
		return convertView;
	}
}
