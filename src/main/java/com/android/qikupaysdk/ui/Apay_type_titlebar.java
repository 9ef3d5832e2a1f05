/*
 * Builds a 50dp-high blue title bar in code with one white 18sp TextView, given id Id_List.t_title
 * and left empty for the caller to fill. The bar itself takes Id_List.titlebar, which is the same
 * id Apay_message_dlg gives the frame that wraps it.
 */
package com.android.qikupaysdk.ui;

import com.android.qikupaysdk.utils.ToolUtils;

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
        int height50 = ToolUtils.dipToPixels(activity, 50);
        ViewGroup.LayoutParams titlebarparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height50);
        layoutVesta.setLayoutParams(titlebarparams);
        layoutVesta.setId(Id_List.titlebar);
        layoutVesta.setBackgroundColor(Color.parseColor("#03a4ed"));
        int left24 = ToolUtils.dipToPixels(activity, 24);
        int top15 = ToolUtils.dipToPixels(activity, 15);
		
        TextView tvTitle = new TextView(activity);
        tvTitle.setId(Id_List.t_title);
        LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(-1, -2);
        titleparams.leftMargin = left24;
        // The title is positioned by margins, 24dp from the left and 15dp from the top, rather
        // than by centering in the bar; gravity 16 only centers the text within its own
        // wrap-content height.
        titleparams.topMargin = top15;
        tvTitle.setLayoutParams(titleparams);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.parseColor("#ffffff"));
        tvTitle.setGravity(16);
        layoutVesta.addView(tvTitle);

        return layoutVesta;
    }
}
