/*
 * Turns a list of ProductDetail entries into rows of a list view, inflating each row from the
 * "banklist" layout through the resource provider. getView reuses recycled rows by keeping their
 * five child views in a BankListViewHolder stored as the view's tag. It then fills the logo from
 * the item's banner drawable and the four text views from the item's id, name, description and
 * detail URL.
 */
package com.android.qikupaysdk.third.fastpay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.request.info.ProductDetail;

import java.util.ArrayList;

public  final class BankListAdapter extends BaseAdapter {
    private Context context;
    private ResourceProvider cardResourceLoader;
    /**
     * This is a raw list, and getView casts every element to ProductDetail, so it must hold only
     * that type.
     */
    private ArrayList items;

    public BankListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.cardResourceLoader = ResourceProvider.getInstance(this.context);
        this.items = items;
        LayoutInflater.from(context);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        // The row id is just the position, so an id changes whenever items shift.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        BankListViewHolder bankListViewHolder;
        if (convertView == null) {
            // Only a new row is inflated here, and its child views are looked up once so that
            // later binds can skip findViewById.
            bankListViewHolder = new BankListViewHolder(this, (byte) 0);
            convertView = this.cardResourceLoader.getLayout("banklist", (ViewGroup) null);
            bankListViewHolder.logo = ((ImageView) convertView.findViewById(2131034151));
            bankListViewHolder.nameText = ((TextView) convertView.findViewById(2131034215));
            bankListViewHolder.firstLineText = ((TextView) convertView.findViewById(2131034216));
            bankListViewHolder.secondLineText = ((TextView) convertView.findViewById(2131034217));
            bankListViewHolder.thirdLineText = ((TextView) convertView.findViewById(2131034218));
            // The tag carries the holder to the else branch when this view comes back as
            // convertView.
            convertView.setTag(bankListViewHolder);
        } else {
            bankListViewHolder = (BankListViewHolder) convertView.getTag();
        }

        // Every field is rebound on every call, including reused rows, so nothing from the row's
        // previous position stays visible.
        bankListViewHolder.logo.setImageDrawable(((ProductDetail) items.get(position)).getBanner());
        bankListViewHolder.nameText.setText(((ProductDetail) items.get(position)).getId());
        bankListViewHolder.firstLineText.setText(((ProductDetail) items.get(position)).getName());
        bankListViewHolder.secondLineText.setText(((ProductDetail) items.get(position)).getDescription());
        bankListViewHolder.thirdLineText.setText(((ProductDetail) items.get(position)).getDetailUrl());
        return convertView;
    }
}
