/*
 * Builds a message dialog view in code and returns its root: a full-size FrameLayout holding a
 * 280dp vertical column with a title bar, an 80dp message TextView and a grey strip containing a
 * centered 150x50dp "确定" button. The text view and button carry Id_List.dlg_tv and
 * Id_List.dlg_sure, so callers fill in the message and attach the click handler by id after
 * getView returns.
 */
package com.android.qikupaysdk.ui;


import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.utils.ToolUtils;

public class Apay_message_dlg {

    /**
     * Static, so each getView call overwrites it with the provider for the latest activity.
     */
    private static ResourceProvider mCustomResourceMgmt;

	public static View getView(Activity activity)
	{
		RelativeLayout.LayoutParams backRL;
		FrameLayout rootLay = new FrameLayout(activity);
        mCustomResourceMgmt = ResourceProvider.getInstance(activity);
		ViewGroup.LayoutParams rootparams = new ViewGroup.LayoutParams(-1, -1);
		rootLay.setLayoutParams(rootparams);

        LinearLayout layout = new LinearLayout(activity);
		rootLay.addView(layout);
		int width320  =  ToolUtils.dipToPixels(activity, 320);
		// Despite its name, width300 holds 280dp converted to pixels, which becomes the column's
		// width.
		int width300  =  ToolUtils.dipToPixels(activity, 280);
		
		FrameLayout.LayoutParams layparams = new FrameLayout.LayoutParams(width300,  -2);
		layout.setLayoutParams(layparams);
		// 1 sets vertical orientation and 17 centers the children.
		layout.setOrientation(1);
		layout.setGravity(17);
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setCornerRadius(ToolUtils.dipToPixels(activity, 3));
		gd.setColor(Color.parseColor("#f8f8f8"));
		gd.setStroke(4, Color.parseColor("#2b9ae2"));
		layout.setBackgroundDrawable(gd);
		// Each setBackgroundColor call replaces the gradient background set just before it, so the
		// column ends up transparent.
		layout.setBackgroundColor(Color.WHITE);
		layout.setBackgroundColor(Color.parseColor("#00000000"));
		layout.setMinimumWidth(width300);

        FrameLayout frameLay2 = new FrameLayout(activity);
		// The wrapped title bar also uses Id_List.titlebar; findViewById called from the root
		// finds this frame first, because a parent is checked before its children.
		frameLay2.setId(Id_List.titlebar);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -2);
		frameLay2.setLayoutParams(params2);	
		frameLay2.addView(Apay_type_titlebar.getView(activity));
		layout.addView(frameLay2);
		
		TextView textView = new TextView(activity);
		int height80 = ToolUtils.dipToPixels(activity, 80);
		textView.setId(Id_List.dlg_tv);
		LinearLayout.LayoutParams addparams = new LinearLayout.LayoutParams(-1, height80);
		int left10 = ToolUtils.dipToPixels(activity, 10);
		textView.setLayoutParams(addparams);
		int top15  =  ToolUtils.dipToPixels(activity, 15);
		textView.setTextColor(Color.parseColor("#575757"));
		textView.setTextSize(15);
		// 16 centers the text vertically within its 80dp height; the padding adds 10dp on the left
		// only.
		textView.setGravity(16);
		textView.setBackgroundColor(Color.WHITE);
		textView.setPadding(left10, 0, 0, 0);
		layout.addView(textView);

        RelativeLayout rel_backbutton = new RelativeLayout(activity);
		backRL = new RelativeLayout.LayoutParams(-1, -2);
		rel_backbutton.setBackgroundColor(Color.parseColor("#BBBBBB"));
		backRL.addRule(12, -1);
		backRL.topMargin = top15;
		rel_backbutton.setLayoutParams(backRL);
		layout.addView(rel_backbutton);	

        Button backbutton = new Button(activity);
		backbutton.setId(Id_List.dlg_sure);
		backbutton.setTextSize(20);	
		backbutton.setText("确定");
		backbutton.setTextColor(Color.parseColor("#333333"));
        backbutton.setBackgroundDrawable(mCustomResourceMgmt.getDrawable("edit_input_green", true));

		int in50 =  ToolUtils.dipToPixels(activity, 50);
		int in150  =  ToolUtils.dipToPixels(activity, 150);
		int in5 =  ToolUtils.dipToPixels(activity, 5);
		backRL = new RelativeLayout.LayoutParams(in150, in50);
		backRL.topMargin = in5;
		backRL.bottomMargin = in5;
		// 13 centers the button in the strip; the 5dp top and bottom margins make the strip 60dp
		// tall around the 50dp button.
		backRL.addRule(13, -1);
		backbutton.setLayoutParams(backRL);
		rel_backbutton.addView(backbutton);
		
		return rootLay;
	}
}
