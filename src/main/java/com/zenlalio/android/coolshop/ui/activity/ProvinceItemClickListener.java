/*
 * Handles a tap in a province list in one of two modes chosen by the constructor: on the service
 * network screen it opens that province's city list, and in the address dialog it records the
 * picked province and starts loading its cities.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.ProvinceMbo;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceDialogListener parent;
    final PersonalCentralServiceNetProvinceActivity netActivity;

    ProvinceItemClickListener(ProvinceDialogListener parent) {
        this.parent = parent;
        this.netActivity = null;
    }

    // 网点省份：打开该省的城市列表
    ProvinceItemClickListener(PersonalCentralServiceNetProvinceActivity netActivity) {
        this.parent = null;
        this.netActivity = netActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // A non-null netActivity selects the service network mode; the return keeps the address
        // branch, whose parent is null in this mode, from running.
        if (netActivity != null) {
            Intent intent = new Intent(netActivity, PersonalCentralServiceNetCityActivity.class);
            intent.putExtra("City", netActivity.provinces.get(paramInt));
            netActivity.startActivity(intent);
            return;
        }
        Log.e("ShopDebug", "provinceList==" + ((ProvinceMbo) parent.activity.provinceList.get(paramInt)).getProvinceId() + "  " + ((ProvinceMbo) parent.activity.provinceList.get(paramInt)).getProvinceName());
        // The position indexes provinceList, the list the dialog adapter was built from, and its
        // id goes into provinceId.
        parent.activity.provinceId=((ProvinceMbo) parent.activity.provinceList.get(paramInt)).getProvinceId();
        // 所选省份的名称显示在省份栏中，保存时随表单提交
        ((TextView) parent.activity.findViewById(R.id.province_choose)).setText(((ProvinceMbo) parent.activity.provinceList.get(paramInt)).getProvinceName());
        // Called after provinceId is set, so the new id is already in place when city loading
        // starts.
        AddrModifyActivity.loadCities(parent.activity);
    }
}
