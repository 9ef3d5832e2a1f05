/*
 * Item-click handler for the two category screens. The constructor used picks the mode, and a
 * non-null gridActivity means grid mode. In grid mode the tapped child opens either a
 * WebViewActivity for a custom URL or a CategoryWithSpinnerSuperActivity for its type. In popup
 * mode the row updates the sort or sub-category state of the spinner activity, closes the popup
 * and reloads the first page of goods.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.mbo.CategoryCacheMBO;

/**
 * Item taps of the category screens: a sort/sub-category popup row of
 * CategoryWithSpinnerSuperActivity (type 1 sort, otherwise sub-category), or a child category of
 * CategoryWithoutSpinnerSuperActivity's grid.
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryWithSpinnerSuperActivity activity;
	final int type;
	/**
	 * Set only by the grid constructor; the spinner fields are null in that mode.
	 */
	final CategoryWithoutSpinnerSuperActivity gridActivity;

	CategoryItemClickListener(CategoryWithSpinnerSuperActivity activity, int type) {
		this.activity = activity;
		this.type = type;
		this.gridActivity = null;
	}

	CategoryItemClickListener(CategoryWithoutSpinnerSuperActivity gridActivity) {
		this.activity = null;
		this.type = 0;
		this.gridActivity = gridActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (gridActivity != null) {
			CategoryCacheMBO.Catalogs.Child child = gridActivity.childItems.get(position);
			Intent it = new Intent();
			// A custom-URL child passes its address under the "Url" key; other children pass "url"
			// built by UrlConfig.categoryUrl, plus typeid and typelevel.
			if (child.getIsCustomUrl() == 1) {
				it.putExtra("title", child.getName());
				it.putExtra("Url", child.getUrl());
				it.setClass(gridActivity, WebViewActivity.class);
			} else {
				it.putExtra("title", child.getName());
				it.putExtra("typeid", child.getTypeId());
				it.putExtra("typelevel", child.getTypeLevel());
				it.putExtra("url", UrlConfig.categoryUrl(child));
				it.setClass(gridActivity, CategoryWithSpinnerSuperActivity.class);
			}
			gridActivity.startActivity(it);
			return;
		}
		String name = activity.spinnerItems.get(position).getName();
		// Type 1 is the sort popup. Its position also becomes selectedIndex, the sort value put
		// into the request address.
		if (1 == type) {
			activity.leftIndex = position;
			activity.selectedIndex = position;
			activity.leftBtn.setText(name);
		} else {
			activity.rightIndex = position;
			activity.rightBtn.setText(name);
			// 子分类: 换成该分类的商品
			if (activity.spinnerItems.get(position).getTypeId() > 0) {
				activity.typeId = activity.spinnerItems.get(position).getTypeId();
				activity.typeLevel = activity.spinnerItems.get(position).getTypeLevel();
			}
		}
		// The popup is closed before the reload starts.
		activity.popupWindow2.dismiss();
		// 按所选排序重新加载第一页
		CategoryWithSpinnerSuperActivity.resetPage(activity);
		// Example: typeId 12, typeLevel 2, sort row 1 and page p give
		// goodsSortPageList-12-2-1-p-10.htm, where p is the page value set by resetPage.
		activity.loadCategory("http://m.shop.example/apk/goodsSortPageList-" + activity.typeId + "-"
				+ activity.typeLevel + "-" + activity.selectedIndex + "-" + activity.page + "-10.htm");
	}
}
