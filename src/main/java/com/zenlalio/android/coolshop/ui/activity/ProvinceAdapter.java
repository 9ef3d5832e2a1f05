/*
 * Shows province names in a text list, both the address form's ProvinceMbo items and the service
 * network's ServiceNetMBO items.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Context;

import com.zenlalio.android.coolshop.mbo.ProvinceMbo;
import com.zenlalio.android.coolshop.mbo.ServiceNetMBO;
import com.zenlalio.android.coolshop.ui.adapter.TextItemAdapter;
import com.zenlalio.android.coolshop.ui.adapter.ViewHolder;

import java.util.List;

final class ProvinceAdapter extends TextItemAdapter {
    final ProvinceDialogListener parent;

    ProvinceAdapter(ProvinceDialogListener parent, Context context, List list) {
        super(context, list);
        this.parent = parent;
    }

    // 网点省份列表（ServiceNetMBO）
    ProvinceAdapter(Context context, List list) {
        this(null, context, list);
    }

    public void convert(ViewHolder holder, Object item) {
        // Any item that is not a ProvinceMbo is cast to ServiceNetMBO, so a list holding another
        // type throws ClassCastException here.
        holder.setText2(item instanceof ProvinceMbo ? ((ProvinceMbo) item).getProvinceName() : ((ServiceNetMBO) item).getName());
    }
}
