package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.mbo.CityMbo;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityDialogListener parent;

    CityItemClickListener(CityDialogListener parent) {
        this.parent = parent;
    }

    /**
     * Stores the picked city's id by position in cityList. Unlike the province pick, nothing else
     * loads and the dialog stays open.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Log.e("ShopDebug", "cityList==" + ((CityMbo) parent.activity.cityList.get(paramInt)).getCityId() + "  " + ((CityMbo) parent.activity.cityList.get(paramInt)).getCityName());
        parent.activity.cityId=((CityMbo) parent.activity.cityList.get(paramInt)).getCityId();
    }
}
