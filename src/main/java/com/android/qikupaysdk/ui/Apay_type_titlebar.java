package com.android.qikupaysdk.ui;

import util.CryptoUtils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;

public class Apay_type_titlebar
{
    private static ResourceProvider mCustomResourceMgmt;
    public static final int ID_LOG_IMAGE = 1;
  
    public static View getView(Activity activity)  {

        LinearLayout layoutVesta = new LinearLayout(activity);
        mCustomResourceMgmt = ResourceProvider.getInstance(activity);
        int height50 = CryptoUtils.dpToPx(50.0F, activity);
        ViewGroup.LayoutParams titlebarparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height50);
        layoutVesta.setLayoutParams(titlebarparams);
        layoutVesta.setId(Id_List.titlebar);
        layoutVesta.setBackgroundColor(Color.parseColor("#03a4ed"));
        int left24 = CryptoUtils.dpToPx(24.0F, activity);
        int top15 = CryptoUtils.dpToPx(15.0F, activity);
		
        TextView tvTitle = new TextView(activity);
        tvTitle.setId(Id_List.t_title);
        LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(-1, -2);
        titleparams.leftMargin = left24;
        titleparams.topMargin = top15;
        tvTitle.setLayoutParams(titleparams);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.parseColor("#ffffff"));
        tvTitle.setGravity(16);
        layoutVesta.addView(tvTitle);

        return layoutVesta;
    }
}
