/*
 * Header indicator for pull-to-refresh that turns state transitions into arrow rotations, hint
 * texts and progress bar visibility. LoadingLayout.setState calls onStateChanged here, which
 * resets visibility and then dispatches to one per-state handler. Unlike the footer, the
 * constructor sets no initial state, so the layout stays in NONE until a caller sets one.
 */
package com.zenlalio.android.coolshop.pullrefresh.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;

/**
 * 
 * description : 下拉刷新页面布局，包括header和footer布局，
 *               header和footer布局分别为{@link HeaderLoadingLayout}和
 *               {@link FooterLoadingLayout}
 */
public class HeaderLoadingLayout extends LoadingLayout {
    
    private RelativeLayout headerContainer;
    private ImageView arrowImage;
    private TextView hintText;
    private ProgressBar progressBar;
    private Animation flipUpAnimation;
    private Animation flipDownAnimation;

    public HeaderLoadingLayout(Context context) {
        super(context);
        headerContainer = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        hintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);

        // Rotates the arrow from 0 to -180 degrees around its own centre in 150 ms. setFillAfter
        // keeps the final rotation after the animation ends, so the arrow stays flipped.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);

        // Reverse of flipUpAnimation, from -180 back to 0.
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);
    }

    @Override
    public final int getLoadingHeight() {
        // Falls back to 60 dp when the container is missing; for example, density 1.5 gives 90 px.
        return null == headerContainer ? (int) (getResources().getDisplayMetrics().density * 60) : headerContainer
                .getHeight();
    }

    @Override
    protected final View createLoadingView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
    }

    @Override
    protected final void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // Shows the arrow and hides the progress bar before dispatch; onRefreshing then reverses
        // both.
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected final void onReset() {
        // Clearing the animation drops the filled rotation, returning the arrow to its unrotated
        // position.
        arrowImage.clearAnimation();
        hintText.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected final void onPullToRefresh() {
        // The arrow is only flipped after RELEASE_TO_REFRESH, so only then is it rotated back;
        // arriving from RESET, the arrow is already unrotated.
        if (State.RELEASE_TO_REFRESH == getPreviousState()) {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipDownAnimation);
        }
        hintText.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected final void onReleaseToRefresh() {
        arrowImage.clearAnimation();
        arrowImage.startAnimation(flipUpAnimation);
        hintText.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected final void onRefreshing() {
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    // Intentionally empty.
    public static void noOp() {
    }

}
