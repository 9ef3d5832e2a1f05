/*
 * Handles a tap in a city list in one of two modes chosen by the constructor: on the service
 * network screen it opens that city's shop list, and in the address dialog it records the picked
 * city in AddrModifyActivity.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CityMbo;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityDialogListener parent;
    final PersonalCentralServiceNetCityActivity netActivity;

    CityItemClickListener(CityDialogListener parent) {
        this.parent = parent;
        this.netActivity = null;
    }

    // 网点城市：打开该城市的网点列表
    CityItemClickListener(PersonalCentralServiceNetCityActivity netActivity) {
        this.parent = null;
        this.netActivity = netActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // A non-null netActivity selects the service network mode; the return keeps the address
        // branch, whose parent is null in this mode, from running.
        if (netActivity != null) {
            Intent intent = new Intent(netActivity, PersonalCentralServiceNetShopActivity.class);
            intent.putExtra("Shop", netActivity.cities.get(paramInt));
            netActivity.startActivity(intent);
            return;
        }
        Log.e("ShopDebug", "cityList==" + ((CityMbo) parent.activity.cityList.get(paramInt)).getCityId() + "  " + ((CityMbo) parent.activity.cityList.get(paramInt)).getCityName());
        // The position indexes cityList, the list the dialog adapter was built from; the city's id
        // goes into cityId and its name into the city_choose field.
        parent.activity.cityId=((CityMbo) parent.activity.cityList.get(paramInt)).getCityId();
        ((TextView) parent.activity.findViewById(R.id.city_choose)).setText(((CityMbo) parent.activity.cityList.get(paramInt)).getCityName());
    }
}
