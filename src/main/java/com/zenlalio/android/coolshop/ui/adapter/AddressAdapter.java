/*
 * Binds a list of address records to the rows of a list view, one row per record showing area,
 * street and contact text. getView inflates a row only when no recycled view is passed in, and
 * caches its three text views in a holder stored as the view's tag so reused rows skip the
 * lookups. The list is held by reference, and setAddresses swaps it without telling the view, so
 * the caller must then call notifyDataSetChanged to redraw.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.AdrressMbo;

import java.util.List;

public final class AddressAdapter extends BaseAdapter {//地址adapter

	// 上下文
	private Context context;
	
	// 地址单列表
	private List<AdrressMbo> addresses;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param addresses
	 *            地址单列表
	 */
	public AddressAdapter(Context context, List<AdrressMbo> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	/**
	 * Replaces the backing list only; the view shows the new rows after notifyDataSetChanged.
	 */
	public void setAddresses(List<AdrressMbo> addresses) {
		this.addresses = addresses;
	}
	
	/**
	 * 字段个数
	 */
	@Override
	public int getCount() {
		// A null list, whether from the constructor or from setAddresses, makes this throw a
		// NullPointerException.
		return addresses.size();
	}

	/**
	 * 获取列
	 */
	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	/**
	 * 暂无
	 */
	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * 获取View视图用于显示
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		AdrressMbo info = addresses.get(position);
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder attached as the tag; otherwise the holder from that earlier inflation is reused.
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listiew_item_addr, null);
			holder.areaText = (TextView) convertView.findViewById(R.id.addr_area);
			holder.streetText = (TextView) convertView.findViewById(R.id.addr_street);
			holder.peopleText = (TextView) convertView.findViewById(R.id.addr_people);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// Province, city and district are joined with single spaces, so parts P, C and D give "P C
		// D"; a null part is appended as the text null.
		holder.areaText.setText(new StringBuffer().append(info.getProvinceName()).append(" ")
				.append(info.getCityName()).append(" ").append(info.getDistrictName()));
		holder.streetText.setText(new StringBuffer().append(info.getAddress()));
		// The contact line is the receiver, one space, then the mobile number.
		holder.peopleText.setText(new StringBuffer().append(info.getReceiver()).append(" ").append(info.getMobilePhone()));
		return convertView;
	}

	final class AddressViewHolder {
		TextView areaText;//区
		TextView streetText;//街道
		TextView peopleText;//人
	}
}
