package com.android.qikupaysdk.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CardTypeAdapter$ListItemView
{
    ImageView image;
    RelativeLayout rBackGround;
    RelativeLayout rbacaGroundInter;
    TextView type;
    final CardTypeAdapter outer;
    
    CardTypeAdapter$ListItemView(CardTypeAdapter paramCardTypeAdapter)    {

        this.outer = paramCardTypeAdapter;
    }
}
