/*
 * Shows city names in a text list, both the address form's CityMbo items and the service network's
 * ServiceNetMBO.City items.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Context;

import com.zenlalio.android.coolshop.mbo.CityMbo;
import com.zenlalio.android.coolshop.mbo.ServiceNetMBO;
import com.zenlalio.android.coolshop.ui.adapter.TextItemAdapter;
import com.zenlalio.android.coolshop.ui.adapter.ViewHolder;

import java.util.List;

final class CityAdapter extends TextItemAdapter {
    final CityDialogListener parent;

    CityAdapter(CityDialogListener parent, Context context, List list) {
        super(context, list);
        this.parent = parent;
    }

    // 网点城市列表（ServiceNetMBO.City）
    CityAdapter(Context context, List list) {
        this(null, context, list);
    }

    public void convert(ViewHolder holder, Object item) {
        // Any item that is not a CityMbo is cast to ServiceNetMBO.City, so a list holding another
        // type throws ClassCastException here.
        holder.setText2(item instanceof CityMbo ? ((CityMbo) item).getCityName() : ((ServiceNetMBO.City) item).getName());
    }
}
