/*
 * Shows the GaoyangPaySession.cardList entries in the card-type dialog, one PayBankList_item row
 * per SzfCardInfo, labelled with its name. Recycled rows carry their TextView in the view tag, so
 * only newly built rows call findViewById. Row positions match the indexes BankItemClickListener
 * uses to read the same list.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.qikupaysdk.request.info.SzfCardInfo;
import com.android.qikupaysdk.ui.PayBankList_item;

import java.util.ArrayList;

public final class CardAdapter extends BaseAdapter {
    private ArrayList items;

    private Activity activity;

    public CardAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup group) {
        TextView text;
        if (view == null) {
            view = PayBankList_item.getView(activity);
            text = (TextView) view.findViewById(PayBankList_item.bankName);
            view.setTag(text);
        } else {
            text = (TextView) view.getTag();
        }

        // Every item must be an SzfCardInfo; any other element type throws ClassCastException
        // while its row is bound.
        text.setText(((SzfCardInfo) items.get(i)).getName());

        return view;
    }
}
