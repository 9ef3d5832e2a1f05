/*
 * Stand-in for the ViewBadger library's BadgeView: a small TextView drawn over the top right corner of a
 * target view. The target is moved into a FrameLayout that takes its place (and layout) in its parent,
 * with the badge above it; the badge starts hidden.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");

	private final GradientDrawable background = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (5 * density);
		setPadding(padding, 0, padding, 0);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		background.setCornerRadius(8 * density);
		background.setColor(DEFAULT_BADGE_COLOR);
		setBackground(background);
		setVisibility(View.GONE);
		if (target != null) {
			applyTo(target);
		}
	}

	private void applyTo(View target) {
		ViewParent parent = target.getParent();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams targetLp = target.getLayoutParams();
			group.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			group.addView(container, index, targetLp);
			container.addView(target, new FrameLayout.LayoutParams(
					targetLp != null ? targetLp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
					targetLp != null ? targetLp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
			container.addView(this, lp);
			group.invalidate();
		} else if (target instanceof ViewGroup) {
			// A target without a parent yet: the badge goes inside it.
			((ViewGroup) target).addView(this, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
		invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
