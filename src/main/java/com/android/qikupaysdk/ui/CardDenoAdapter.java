/*
 * Adapter that shows a list of denomination strings in rows inflated from "carddeno_list", reusing
 * rows through a ListItemView stored in each row's tag. One row can be marked as selected:
 * setSeclection stores its position, and the next bind gives that row a grey background and text
 * formatted by the "cardDemo" template while the other rows stay white. The list repaints only
 * after notifyDataSetChanged, so callers must call it after setSeclection.
 */
package com.android.qikupaysdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;

import java.util.ArrayList;

public class CardDenoAdapter extends BaseAdapter
{

	/**
	 * Elements must be strings, because getView casts them to CharSequence and String.
	 */
	private ArrayList cardDenoList;
	private Context mContext;
    private ResourceProvider mCustomResourceMgmt;
	private LayoutInflater layoutInflater;
	/**
	 * -1 means no selection, since no position is negative.
	 */
	private  int clickTemp = -1;

	public  CardDenoAdapter(Context context, ArrayList arrlist)  {

		this.mContext = context;
        mCustomResourceMgmt = ResourceProvider.getInstance(mContext);
		this.cardDenoList = arrlist;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public int getCount()  {

		return cardDenoList.size();
	}

	public Object getItem(int position)  {

		return cardDenoList.get(position);
	}

	public long getItemId(int paramInt)  {

		return paramInt;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup)  {

		ListItemView holder;
		// Inflates the layout and looks up views only for a new row; a recycled row brings its
		// holder in its tag.
		if (convertView == null) {

			holder = new ListItemView(this);
			convertView = this.mCustomResourceMgmt.getLayout("carddeno_list", null);
			holder.charge = ((TextView)convertView.findViewById(2131034220));
			holder.rBackGround =((RelativeLayout)convertView.findViewById(2131034212));
			holder.rBackGroundEnter = ((RelativeLayout)convertView.findViewById(2131034219));
			convertView.setTag(holder);
		}
		else {
			holder = (ListItemView)convertView.getTag();
		}

		// Text and background are set on every bind, so a recycled row drops any selected look it
		// had. For example, after setSeclection(2), row 2 gets #ededed and the template text,
		// while row 0 gets plain text on white.
		holder.charge.setText((CharSequence)cardDenoList.get(position));
		holder.rBackGround.setBackgroundDrawable(mCustomResourceMgmt.getDrawable("edit_input_bg2", true));
		if (clickTemp == position) {
			holder.rBackGroundEnter.setBackgroundColor(Color.parseColor("#ededed"));
			holder.charge.setText(ResourceProvider.getTextWithArg("cardDemo", (String)cardDenoList.get(position)));
		}
		else {
			holder.rBackGroundEnter.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		return convertView;
	}

	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	public void setSeclection(int position) {

		this.clickTemp = position;
	}

	static final class ListItemView
	{
	    TextView charge;
	    RelativeLayout rBackGround;
	    RelativeLayout rBackGroundEnter;
	    final CardDenoAdapter outer;
    
	    ListItemView(CardDenoAdapter paramPayListAdapter)  {

	        this.outer = paramPayListAdapter;
	    }
	}
}
