package com.zenlalio.android.coolshop.ui.activity;

import android.content.Context;

import com.zenlalio.android.coolshop.mbo.ServiceNetMBO;
import com.zenlalio.android.coolshop.ui.adapter.TextItemAdapter;
import com.zenlalio.android.coolshop.ui.adapter.ViewHolder;

import java.util.List;

/**
 * Service shops of one city: each row shows the shop's name, address and phone.
 */
final class ShopAdapter extends TextItemAdapter<ServiceNetMBO.City.Shop> {

    ShopAdapter(Context context, List<ServiceNetMBO.City.Shop> shops) {
        super(context, shops);
    }

    @Override
    public void convert(ViewHolder holder, ServiceNetMBO.City.Shop item) {
        holder.setText2(item.getName() + "\n" + item.getAddress() + "\n" + item.getPhone());
    }
}
