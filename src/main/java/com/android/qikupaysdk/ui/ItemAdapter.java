/*
 * Adapter that shows a list of strings, one per row, using row views from PayBankList_item.getView
 * and setting each string on the row's bankName TextView.
 */
package com.android.qikupaysdk.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter  extends BaseAdapter
{
    private ArrayList cardDestList;
    private Activity activity;
  
    public ItemAdapter(Activity activity2, ArrayList cardDestList)  {

        this.activity = activity2;
        this.cardDestList = cardDestList;
    }

    public int getCount()  {

        return cardDestList.size();
    }

    public Object getItem(int position)  {

        return cardDestList.get(position);
    }

    public long getItemId(int position)  {

        return position;
    }
  
    public View getView(int position, View paramView, ViewGroup paramViewGroup)  {
        TextView textView;

        if (paramView == null)  {
            paramView = PayBankList_item.getView(this.activity);
            textView = ((TextView)paramView.findViewById(PayBankList_item.bankName));
            // The tag holds the TextView itself, since it is the only view a bind updates.
            paramView.setTag(textView);
        }
        else {
            textView = (TextView)paramView.getTag();
        }

        // Elements must be CharSequence, or this cast fails.
        textView.setText((CharSequence)this.cardDestList.get(position));
        return paramView;
    }
}
