/*
 * Scroller that uses the caller's interpolator; stopScroll calls forceFinished(true), which ends
 * the current scroll where it is instead of completing it.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * AutoScrollViewPager 的翻页滚动器: 可以中途停下.
 */
public class CustomDurationScroller extends Scroller {

	public CustomDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * 停在当前位置
	 */
	public final void stopScroll() {
		forceFinished(true);
	}
}
