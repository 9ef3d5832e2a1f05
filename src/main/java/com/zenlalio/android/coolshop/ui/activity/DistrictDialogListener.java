/*
 * Fills a ListDialog with the districts under AddrModifyActivity's chosen city and records the one
 * picked. initDialogView builds the list and sends the request with this object as its response
 * handler. onSuccess fills two parallel lists, with names in the adapter and ids in ids.
 * onItemClick reads both at the same position.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.ui.widget.ListDialog;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区对话框: 列出所选城市的下级地区 (getChildArea.htm, parentId 为城市 id), 选中后记下地区 id 和名称.
 */
final class DistrictDialogListener extends TextHttpResponseHandler2
		implements ListDialog.ViewInitializer, AdapterView.OnItemClickListener {
	final AddrModifyActivity activity;
	final ListDialog dialog;
	/**
	 * Kept in step with the adapter: entry i is the id of the name at adapter position i.
	 */
	private final List<String> ids = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	DistrictDialogListener(AddrModifyActivity activity, ListDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void initDialogView(View view) {
		ListView listView = (ListView) view.findViewById(R.id.common_list);
		adapter = new ArrayAdapter<String>(activity, R.layout.listiew_item_txt, R.id.item_txt, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// When the city id is empty, no request is sent and the list stays empty.
		if (!activity.cityId.equals("")) {
			RequestParams params = new RequestParams();
			params.put("parentId", activity.cityId);
			HttpClientUtil.getClient().get("http://m.shop.example/apk/apkMemberCenter/getChildArea.htm", params, this);
		}
	}

	public boolean isCache() {
		return false;
	}

	/**
	 * A failed request leaves the list empty and shows no message.
	 */
	public void onFailure(int statusCode) {
	}

	public void onSuccess(String response) {
		try {
			JSONArray list = JSON.parseArray(response);
			for (int i = 0; i < list.size(); i++) {
				// Both reads use the same index i, which keeps ids and names aligned.
				ids.add(list.getJSONObject(i).getString("districtId"));
				adapter.add(list.getJSONObject(i).getString("districtName"));
			}
		} catch (Exception e) {
			// Rows added before the exception stay in the list. The error is only logged.
			Log.e("ShopDebug", "Exception=" + e.getMessage());
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id comes from ids and the shown text from the adapter, both at the tapped position.
		activity.districtId = ids.get(position);
		((TextView) activity.findViewById(R.id.area_choose)).setText(adapter.getItem(position));
		dialog.dismiss();
	}
}
