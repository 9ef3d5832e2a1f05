/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager, with an indicator bar that
 * slides between tabs as pages scroll. setViewPager must run before notifyDataSetChanged, which
 * reads the pager's adapter. setViewPager installs the inner page listener and builds one TextView
 * per adapter page. The listener writes the shared position fields and scrolls the strip, and
 * onDraw reads those fields to place the indicator. updateTabStyles restyles every tab whenever
 * the selection or a text setting changes, while setters that only change drawn lines just
 * invalidate.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;

import java.util.Locale;

/**
 * Tab strip over a ViewPager: one text tab for each page title, an indicator line under the
 * current tab that follows the pager's scrolling, a thin underline over the whole width and
 * dividers between tabs.
 *
 * setViewPager binds the pager; the other setters style the strip.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * By default tabs size to their content. The expanded params give each tab zero width and
	 * weight 1, so all tabs split the container width equally.
	 */
	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;

	private final PageListener pageListener = new PageListener();

	private LinearLayout tabsContainer;
	private ViewPager pager;

	private int tabCount;
	/**
	 * currentPosition is the page at the left of an ongoing scroll and drives the indicator.
	 * selectedPosition is the settled page and drives the selected text color.
	 */
	private int currentPosition = 0;
	private int selectedPosition = 0;
	/**
	 * Fraction from 0 to 1 of the way from currentPosition to the next page, as reported by the
	 * pager.
	 */
	private float currentPositionOffset = 0f;

	private Paint rectPaint;
	private Paint dividerPaint;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;

	private boolean shouldExpand = false;
	private boolean textAllCaps = true;

	/**
	 * The dimension defaults below are in dp (text size in sp) until the constructor converts them
	 * to pixels.
	 */
	private int scrollOffset = 52;
	private int indicatorHeight = 8;
	private int underlineHeight = 2;
	private int dividerPadding = 12;
	private int tabPadding = 24;
	private int dividerWidth = 1;

	private int tabTextSize = 12;
	private int tabTextColor = 0xFF666666;
	private int selectedTabTextColor = 0xFF666666;

	/**
	 * Last x passed to scrollTo, so a repeated request for the same spot is skipped.
	 */
	private int lastScrollX = 0;

	/**
	 * Zero means no tab background is applied.
	 */
	private int tabBackgroundResId = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Fill viewport stretches the tab container to at least the strip's width, which lets
		// expanded tabs share the whole width. willNotDraw is turned off because a ViewGroup
		// otherwise skips onDraw, and no indicator would appear.
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Defaults become pixels first, so the attribute fallbacks below are already in pixels.
		// For example, a 52 dp scroll offset becomes 104 px at density 2 unless the layout sets
		// its own value.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
		dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
		// The styled array must be recycled once all attributes are read.
		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);

		defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
	}

	/**
	 * 绑定ViewPager: 按页标题建立标签, 并跟随翻页.
	 */
	public final void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This listener is the strip's only source of scroll progress. Setting it replaces any
		// listener previously set on the pager this way.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the tabs from the pager adapter's titles.
	 */
	public void notifyDataSetChanged() {
		// Each rebuild starts from an empty container, so calling this after the adapter changes
		// leaves one tab per page.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A null page title yields an empty tab rather than an error.
			addTextTab(i, title == null ? "" : title.toString());
		}
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
		// Tab left edges are only known after layout, so the initial scroll to the current tab is
		// posted to run later.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(currentPosition, 0);
			}
		});
	}

	/**
	 * Builds one centred single-line tab. A click moves the pager to the page index captured in
	 * the final position parameter.
	 */
	private void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		// Tabs are inserted at their page index, so child i maps to page i when tabs are added in
		// order into an empty container.
		tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams
				: defaultTabLayoutParams);
	}

	/**
	 * Reapplies width, background, text size, color and case to every tab. It does nothing before
	 * a pager is bound, so styling setters called earlier take effect at the next rebuild.
	 */
	private void updateTabStyles() {
		if (pager == null) {
			return;
		}
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			v.setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
			if (tabBackgroundResId != 0) {
				v.setBackgroundResource(tabBackgroundResId);
			}
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				// The size field is already in pixels, so the unit must be PX to avoid scaling it
				// a second time.
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
				CharSequence title = pager.getAdapter().getPageTitle(i);
				String text = title == null ? "" : title.toString();
				// Titles are read again from the adapter rather than from the tab, so turning caps
				// off restores the original case.
				tab.setText(textAllCaps ? text.toUpperCase(Locale.getDefault()) : text);
			}
		}
	}

	/**
	 * Scrolls the strip so that the tab at position, plus offset pixels into it, sits scrollOffset
	 * from the left edge. Example: tab left 300, offset 40 and scrollOffset 104 give scroll x 236.
	 * At position 0 with no offset nothing is subtracted, so the first tab stays flush with the
	 * start.
	 */
	private void scrollToChild(int position, int offset) {
		// Covers a scroll requested before the tabs exist, or for an index that has no tab.
		if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Edit-mode previews and an empty strip draw nothing beyond the default drawing. This also
		// keeps getChildAt below from returning null.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// 指示线: 当前标签下, 翻页时向下一个标签插值
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Interpolates linearly toward the next tab during a scroll. Example: offset 0.25, current
		// tab from 0 to 100 and next tab from 100 to 250 give an indicator from 25 to 137.5. The
		// last tab has no next tab, so the indicator stays under it.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// 底线
		rectPaint.setColor(underlineColor);
		// The underline spans the container's full width, not just the visible part, so it scrolls
		// with the tabs.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// 分隔线
		dividerPaint.setColor(dividerColor);
		// One divider at the right edge of each tab except the last, inset by dividerPadding at
		// top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	/**
	 * Turns pager callbacks into strip state. It receives events only after setViewPager installs
	 * it.
	 */
	private final class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// The pixel offset is the scroll fraction of the current tab's width, so the strip
				// moves at the same rate as the indicator. Example: fraction 0.5 of a 200 px tab
				// scrolls 100 px into that tab.
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When the pager settles, the strip snaps to the settled page with no partial offset.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// A new selection changes the text colors, so styles are reapplied. The offset is
			// reset so the indicator sits wholly under the new tab.
			selectedPosition = position;
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
		}
	}

	/** 不显示分隔线 */
	public final void hideDividers() {
		// Dividers are still drawn, only in a transparent color.
		this.dividerColor = Color.TRANSPARENT;
		invalidate();
	}

	/** 标签平分宽度 */
	public final void expandTabs() {
		// requestLayout alone would not change the tabs. updateTabStyles swaps their params to the
		// weighted ones.
		this.shouldExpand = true;
		requestLayout();
		updateTabStyles();
	}

	/** 标题保持原样, 不转大写 */
	public final void keepTitleCase() {
		this.textAllCaps = false;
		updateTabStyles();
	}

	/** 标签文字颜色 */
	public final void setTextColor(int textColor) {
		this.tabTextColor = textColor;
		updateTabStyles();
	}

	/** 指示线高度(px) */
	public final void setIndicatorHeight(int indicatorLineHeightPx) {
		// Takes pixels directly. Unlike the constructor defaults, it is not converted from dp.
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/** 指示线颜色 */
	public final void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/** 底线高度(px) */
	public final void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	/** 文字大小(px) */
	public final void setTextSize(int textSizePx) {
		// Pixels, applied with the PX unit by updateTabStyles.
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	/** 选中标签的文字颜色 */
	public final void setSelectedTextColor(int selectedTextColor) {
		this.selectedTabTextColor = selectedTextColor;
		updateTabStyles();
	}

	/** 底线颜色 */
	public final void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}
}
