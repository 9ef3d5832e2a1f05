/*
 * Response handler for the region tree. It parses the body into provinces on NewAddressActivity
 * and stores the raw text with PrefsUtil for reuse. In edit mode it also fills the city and
 * district lists that match the address being edited. A parse error, an empty list and a network
 * failure all show the same retry toast.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.RegionAddressMBO;
import com.zenlalio.android.coolshop.util.PrefsUtil;

/**
 * area.json reply: the province/city/district tree, cached under the key NewAddressActivity reads.
 */
final class AreaLoadHandler extends TextHttpResponseHandler2 {
	final NewAddressActivity activity;
	final ProgressDialog dialog;

	AreaLoadHandler(NewAddressActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public boolean isCache() {
		return false;
	}

	@Override
	public void onSuccess(String content) {
		dialog.dismiss();
		try {
			// The result is written to the activity before validation, so a null or empty array
			// still replaces provinces.
			activity.provinces = JSON.parseArray(content, RegionAddressMBO.class);
		} catch (Exception e) {
			Toast.makeText(activity, "获取数据失败,请重试...", Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.provinces == null || activity.provinces.isEmpty()) {
			Toast.makeText(activity, "获取数据失败,请重试...", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only a non-empty, parsable reply is stored, under the "netRequestResult" name keyed by
		// the area.json address.
		PrefsUtil.putString(activity, "netRequestResult", "http://m.qiku.com/data/area.json", content);
		// 编辑地址时准备好已选省市的下级列表
		if (activity.isEditMode) {
			// The loop does not break, so if several provinces share the id, the last one wins. If
			// none matches, cities keeps its previous value.
			for (RegionAddressMBO province : activity.provinces) {
				if (activity.provinceId != null && activity.provinceId == province.getId()) {
					activity.cities = province.getChild();
				}
			}
			if (activity.cities != null) {
				// Same rule one level down: the districts come from the last city whose id equals
				// cityId.
				for (RegionAddressMBO city : activity.cities) {
					if (activity.cityId != null && activity.cityId == city.getId()) {
						activity.districts = city.getChild();
					}
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode) {
		dialog.dismiss();
		Toast.makeText(activity, "获取数据失败,请重试...", Toast.LENGTH_SHORT).show();
	}
}
