/*
 * Builds one row for the bank list: a vertical LinearLayout with 10dp top and bottom padding that
 * holds a single horizontally centered TextView. The adapter can find that TextView by the
 * bankName id.
 */
package com.android.qikupaysdk.ui;

import com.android.qikupaysdk.utils.ToolUtils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayBankList_item {

    public static int bankName=39270;

    public static View getView(Activity context){
        LinearLayout mLy=new LinearLayout(context);
        ToolUtils.dipToPixels(context, 20);
        int padY=ToolUtils.dipToPixels(context, 10);

        // AbsListView.LayoutParams is used because the row becomes a child of a ListView.
        AbsListView.LayoutParams mLp=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mLy.setOrientation(LinearLayout.VERTICAL);
        mLy.setPadding(0, padY, 0, padY);
        mLy.setLayoutParams(mLp);


        TextView nameTV=new TextView(context);
        // Callers look up the row's text view with this id.
        nameTV.setId(bankName);
        LinearLayout.LayoutParams mnp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mnp.gravity=Gravity.CENTER_HORIZONTAL;
        nameTV.setLayoutParams(mnp);
        nameTV.setTextSize(16);
        nameTV.setTextColor(Color.parseColor("#646464"));
        nameTV.setGravity(Gravity.CENTER_HORIZONTAL);
        mLy.addView(nameTV);

        return mLy;
    }
}
