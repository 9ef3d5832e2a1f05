/*
 * Adapter that shows AppIcon entries in rows inflated from "cardtype_list", reusing rows through a
 * ListItemView stored in each row's tag. Each row shows the entry's banner, except the row at the
 * position set by setSeclection, which shows the entry's icon on a grey background. When the
 * constructor flag is true, rows also show the entry's name, green when selected and grey
 * otherwise. Selection changes appear only after notifyDataSetChanged.
 */
package com.android.qikupaysdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.request.info.AppIcon;

import java.util.ArrayList;

public class CardTypeAdapter  extends BaseAdapter
{
    /**
     * Elements must be AppIcon, because getView casts each one.
     */
    private ArrayList ctList;
    private Context mContext;
    private ResourceProvider mCustomResourceMgmt;
    private LayoutInflater layoutInflater;
    /**
     * -1 means no row is selected.
     */
    private int clickTemp = -1;
    private RelativeLayout relativeLayout_type;
    /**
     * When false, the adapter never writes to the name TextView, so it keeps the layout's own text
     * and color.
     */
    private boolean isCZK  = false;

    public CardTypeAdapter(Context context, ArrayList arrlist, boolean flag)  {

        this.mContext = context;
        this.mCustomResourceMgmt = ResourceProvider.getInstance(this.mContext);
        this.ctList = arrlist;
        this.layoutInflater = LayoutInflater.from(context);
        this.isCZK = flag;
    }

    public int getCount()  {

        return this.ctList.size();
    }
  
    public Object getItem(int paramInt)  {

        return this.ctList.get(paramInt);
    }

    public long getItemId(int paramInt)  {

        return paramInt;
    }

    public View getView(int position, View paramView, ViewGroup paramViewGroup)
    {
        ListItemView holder;

        if (paramView == null) {
            holder = new ListItemView(this);
            paramView = this.mCustomResourceMgmt.getLayout("cardtype_list", null);
            holder.type = ((TextView)paramView.findViewById(2131034229));
            holder.image =((ImageView)paramView.findViewById(2131034227));
            holder.rBackGround = ((RelativeLayout)paramView.findViewById(2131034212));
            holder.rbacaGroundInter = ((RelativeLayout)paramView.findViewById(2131034219));
            // Overwritten for each newly inflated row, so it refers only to the container of the
            // latest new row, not to the row being bound.
            relativeLayout_type = ((RelativeLayout)paramView.findViewById(2131034228));
            paramView.setTag(holder);
        }
        else {
            holder = (ListItemView)paramView.getTag();
        }
  
        if (this.isCZK)
            holder.type.setText(((AppIcon)this.ctList.get(position)).getName());

        holder.rBackGround.setBackgroundDrawable(this.mCustomResourceMgmt.getDrawable("edit_input_bg2", true));
        // The banner is set on every bind and replaced by the icon only for the selected row, so a
        // recycled row that was selected goes back to showing its banner.
        holder.image.setBackgroundDrawable(((AppIcon)this.ctList.get(position)).getBanner());

        if (this.clickTemp == position) {

            if (isCZK)
                holder.type.setTextColor(Color.parseColor("#21ae37"));

            holder.rbacaGroundInter.setBackgroundColor(Color.parseColor("#ededed"));
            holder.image.setBackgroundDrawable(((AppIcon)this.ctList.get(position)).getIcon());
        }
        else {
            if (isCZK)
                holder.type.setTextColor(Color.parseColor("#808080"));
            holder.rbacaGroundInter.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return paramView;
    }
  
    public void notifyDataSetChanged()  {

        super.notifyDataSetChanged();
    }
  
    /**
     * Only records the position; call notifyDataSetChanged to repaint the list.
     */
    public void setSeclection(int position)  {

        this.clickTemp = position;
    }

	static final class ListItemView
	{
	    ImageView image;
	    RelativeLayout rBackGround;
	    RelativeLayout rbacaGroundInter;
	    TextView type;
	    final CardTypeAdapter outer;
    
	    ListItemView(CardTypeAdapter paramCardTypeAdapter)    {

	        this.outer = paramCardTypeAdapter;
	    }
	}
}
