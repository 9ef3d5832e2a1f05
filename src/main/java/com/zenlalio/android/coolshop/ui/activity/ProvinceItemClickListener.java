package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.mbo.ProvinceMbo;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceDialogListener parent;

    ProvinceItemClickListener(ProvinceDialogListener parent) {
        this.parent = parent;
    }

    /**
     * paramInt indexes provinceList directly, so the list must match the adapter's rows. The pick
     * stores the id and starts loading cities, and the dialog stays open.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Log.e("ShopDebug", "provinceList==" + ((ProvinceMbo) parent.activity.provinceList.get(paramInt)).getProvinceId() + "  " + ((ProvinceMbo) parent.activity.provinceList.get(paramInt)).getProvinceName());
        parent.activity.provinceId=((ProvinceMbo) parent.activity.provinceList.get(paramInt)).getProvinceId();
        parent.activity.loadCities();
    }
}
