/*
 * Builds the bank-list panel entirely in code: a white title bar at the top, a ListView below it,
 * and a bottom bar holding a centered confirm button. The ids are public static fields, so callers
 * can look up the title, list and button with findViewById, and the RelativeLayout rules depend on
 * them. The list is laid out between the title and the bottom bar, so it takes the height that
 * remains.
 */
package com.android.qikupaysdk.ui;


import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.utils.ToolUtils;

public class PayBankList {
	/**
	 * These ids must be unique within the view tree, because the BELOW and ABOVE rules resolve
	 * views by id.
	 */
	public static int ID_LIST=9017746;
	public static int ID_SURE_BTN=9017747;
	public static int ID_TITLE=9017748;
	public static int ID_BOTOM_LY=9017749;
	public static int ID_DIVIDER=9017750;
	public static int ID_VIEW=9017751;
	/**
	 * Static, and reassigned on every getView call.
	 */
	private static ResourceProvider  resourceProvider;
	public static View getView(Activity activity){
		RelativeLayout mRly=new RelativeLayout(activity);
		resourceProvider=ResourceProvider.getInstance(activity);
		int padS=ToolUtils.dipToPixels(activity, 10);
		int pad6=ToolUtils.dipToPixels(activity, 7);

		RelativeLayout.LayoutParams mlp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		GradientDrawable drawable = new GradientDrawable();
		// 设置形状
		drawable.setShape(GradientDrawable.RECTANGLE);
		// 设置圆角
		float radius = ToolUtils.dipToPixels(activity, 15);
		drawable.setColor(Color.parseColor("#f8f8f8"));
		// Radii come in (x, y) pairs in the order top-left, top-right, bottom-right, bottom-left.
		// The first four values round only the top corners by 15dp; the bottom corners stay
		// square.
		drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
		mRly.setBackgroundDrawable(drawable);
        mRly.setLayoutParams(mlp);
        
		TextView titleTV=new TextView(activity);
        LinearLayout.LayoutParams tlp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ToolUtils.dipToPixels(activity, 42));        
		titleTV.setLayoutParams(tlp);
		titleTV.setId(ID_TITLE);
		titleTV.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		titleTV.setTextColor(Color.parseColor("#4c4c4c"));
		titleTV.setTextSize(16);
		titleTV.setBackgroundColor(Color.parseColor("#ffffff"));
	
		tlp.leftMargin=padS;
		titleTV.setPadding(padS, 0, 0, 0);
		mRly.addView(titleTV);
		
		ListView listview=new ListView(activity);
		listview.setId(ID_LIST);
        // With BELOW the title and ABOVE the bottom bar, the list is held between the two and
        // scrolls when its rows do not fit.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(padS, 0,padS, 0);
        lp.addRule(RelativeLayout.BELOW, ID_TITLE);
        // The bottom bar is added later in this method. RelativeLayout resolves rules at layout
        // time, so the order of addView calls does not break this reference.
        lp.addRule(RelativeLayout.ABOVE, ID_BOTOM_LY);
        listview.setDivider(new ColorDrawable(Color.parseColor("#d0d0d0")));
        listview.setDividerHeight(1);
        listview.setSelector(new ColorDrawable(Color.parseColor("#e6e6e6")));
        listview.setLayoutParams(lp);
        mRly.addView(listview);
        
        // built but not added to the layout
        TextView dividerBelowList=new TextView(activity);
        dividerBelowList.setId(ID_DIVIDER);
        int divH=ToolUtils.dipToPixels(activity, 1);
        dividerBelowList.setBackgroundColor(Color.parseColor("#d0d0d0"));        
        lp= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, divH);
        lp.addRule(RelativeLayout.BELOW, ID_LIST);
        lp.addRule(RelativeLayout.ABOVE, ID_SURE_BTN);
        lp.leftMargin=padS;
        lp.rightMargin=padS;        
        dividerBelowList.setLayoutParams(lp);
              
        
        RelativeLayout bottomLy=new RelativeLayout(activity);
        bottomLy.setId(ID_BOTOM_LY);
        lp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom. Its height comes from the button plus its margins: 42dp + 10dp +
        // 10dp = 62dp.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        bottomLy.setLayoutParams(lp);
        mRly.addView(bottomLy);
        
		Button sureBtn=new Button(activity);
		sureBtn.setId(ID_SURE_BTN);
		sureBtn.setTextSize(18);
		sureBtn.setText("确定");
		sureBtn.setTextColor(Color.parseColor("#ffffff"));
		sureBtn.setBackgroundDrawable(resourceProvider.getDrawable("edit_input_green", true));
        lp= new RelativeLayout.LayoutParams(ToolUtils.dipToPixels(activity, 150), ToolUtils.dipToPixels(activity, 42));
        // Centered in the bottom bar at a fixed 150dp by 42dp.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.topMargin=padS;
        lp.bottomMargin=padS;
        sureBtn.setLayoutParams(lp);
        bottomLy.addView(sureBtn);
		return mRly;
	}
}
