/*
 * Keeps a list row's inflated view together with its looked-up child views, for reuse by an
 * adapter's getView. get inflates a new row and tags the root with its holder, or, for a recycled
 * convertView, returns the holder from its tag. setText2 finds item_txt once, caches it in views
 * and returns the holder so calls can be chained.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenlalio.android.coolshop.R;

/**
 * 列表项的ViewHolder，按控件id缓存子视图
 *
 */
public final class ViewHolder {

	/** 当前项的位置 */
	private int position;

	/** 根组件 */
	private View rootView;

	/** 构造函数 */
	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {

		this.position = position;

		views = new SparseArray<View>(); // 记录列表子项元素

		// 构造当前项的视图，并记录其根节点
		this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);

		// get relies on this tag to recover the holder from a recycled row; without it get would
		// return null.
		this.rootView.setTag(this);
	}

	/** 仓库 */
	private final SparseArray<View> views;

	/** 构造器 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

		if (convertView == null) {
			// For a recycled view, layoutId, parent and position are ignored, and position keeps
			// the value it had when the holder was created.
			return new ViewHolder(context, parent, layoutId, position);
		}

		return (ViewHolder) convertView.getTag();
	}
	
	/** 获取本项的视图 */
	public final View getRootView() {
		return this.rootView;
	}

	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_preload4).showImageForEmptyUri(R.drawable.ic_preload4)
			.showImageOnFail(R.drawable.ic_preload4).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
			.cacheOnDisk(true).build();
	
	/** textView 文本 */
	public final ViewHolder setText2(String text) {
		
		// The first call finds item_txt and caches it under its id; later calls on the same holder
		// skip findViewById.
		View tempView = views.get(R.id.item_txt);
		
		if (null == tempView) {
			tempView = this.rootView.findViewById(R.id.item_txt);
			views.put(R.id.item_txt, tempView);
		}
		((TextView) tempView).setText(text);
		
		return this;
	}
}
