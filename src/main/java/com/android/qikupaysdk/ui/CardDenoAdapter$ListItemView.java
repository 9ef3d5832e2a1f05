package com.android.qikupaysdk.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class CardDenoAdapter$ListItemView
{
    TextView charge;
    RelativeLayout rBackGround;
    RelativeLayout rBackGroundEnter;
    final CardDenoAdapter outer;
    
    CardDenoAdapter$ListItemView(CardDenoAdapter paramPayListAdapter)  {

        this.outer = paramPayListAdapter;
    }
}
