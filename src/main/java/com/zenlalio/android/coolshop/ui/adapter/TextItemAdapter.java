/*
 * A generic base adapter for rows built from one fixed text layout. getView passes the recycled
 * view, the parent, the layout and the position to ViewHolder.get, hands the returned holder and
 * the row's item to convert, and returns the holder's root view. Subclasses supply only convert.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenlalio.android.coolshop.R;

import java.util.List;

public abstract class TextItemAdapter<T> extends BaseAdapter {
	
	protected Context context;
	
	protected LayoutInflater inflater;
	
	protected List<T> items;
	
	/**
	 * Set once in the constructor, so every row of every subclass uses listiew_item_txt.
	 */
	protected final int layoutId;//布局
	
	public TextItemAdapter(Context context, List<T> items){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		layoutId = R.layout.listiew_item_txt;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = ViewHolder.get(context, convertView, parent,
				layoutId, position);
		convert(holder, getItem(position));        
        return holder.getRootView();

	}
	
	/**
	 * Called on every bind with getItem(position), so an implementation must set every field it
	 * shows, or recycled rows keep old values.
	 */
	public abstract void convert(final ViewHolder holder, T item);
}
