/*
 * Backs a list of GoodsInfo items with rows built from the charge_activitylist layout. getView
 * inflates a row only when no recycled view is offered, keeps its views in a ChargeItemViewHolder
 * stored as the row's tag, and then sets the id, name and background again on every call. The one
 * row chosen through setSelectedIndex is drawn gray and shows its amount reformatted.
 */
package com.android.qikupaysdk.third.coolbi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.request.info.GoodsInfo;

import java.util.ArrayList;

public final class ChargeListAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to GoodsInfo one at a time; it holds the caller's list
     * by reference, so changes to that list appear when rows are next bound.
     */
    private ArrayList items;
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    /**
     * Holds only the button from the row inflated most recently; every getView call sets its
     * background, whichever position is being bound.
     */
    private RelativeLayout sendButton;
    private ResourceProvider resources;

    public ChargeListAdapter(Context context, ArrayList content) {
        this.context = context;
        this.resources = ResourceProvider.getInstance(this.context);
        this.items = content;
        LayoutInflater.from(context);
    }

    /**
     * Only stores the index; rows already on screen keep their look until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return (long) index;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        ChargeItemViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChargeItemViewHolder(this, (byte) 0);
            convertView = this.resources.getLayout("charge_activitylist", (ViewGroup) null);
            viewHolder.amountText = (TextView) convertView.findViewById(2131034220);
            viewHolder.descriptionText = (TextView) convertView.findViewById(2131034231);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(2131034212);
            this.sendButton = (RelativeLayout) convertView.findViewById(2131034230);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChargeItemViewHolder) convertView.getTag();
        }
        viewHolder.amountText.setText(((GoodsInfo) this.items.get(index)).getId());
        viewHolder.descriptionText.setText(((GoodsInfo) this.items.get(index)).getName());
        // Reset on every bind because a recycled row may still carry the gray background and
        // formatted amount from a position that was selected before.
        viewHolder.itemLayout.setBackgroundDrawable(
                this.resources.getDrawable("edit_input_bg2", true));
        this.sendButton.setBackground(this.resources.getDrawable("send", false));
        if (this.selectedIndex == index) {
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
            viewHolder.amountText.setText(ResourceProvider.getTextWithArg("chargeAmount",
                    String.valueOf(((GoodsInfo) this.items.get(index)).getId())));
        }
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
