/*
 * ImageView that sets FIT_XY after both constructors, so images stretch to the view's bounds
 * whatever their aspect ratio or XML scaleType.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 轮播图的图片: 图片拉伸铺满整个控件.
 */
public class CustomImageView extends ImageView {

	public CustomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}
}
