/*
 * Footer indicator for pull-to-load lists: it inflates its own layout and maps each loading state
 * to a hint text and a progress bar visibility. LoadingLayout.setState dispatches here, first
 * through this class's onStateChanged baseline and then into one per-state handler.
 */
package com.zenlalio.android.coolshop.pullrefresh.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;

/**
 * 
 * description : 下拉刷新页面布局，包括header和footer布局，
 *               header和footer布局分别为{@link HeaderLoadingLayout}和
 *               {@link FooterLoadingLayout}
 */
public class FooterLoadingLayout extends LoadingLayout {
    
    private ProgressBar progressBar;
    private TextView hintText;
    
    public FooterLoadingLayout(Context context) {
        super(context);
        // The views are looked up before setState below, because that call runs onStateChanged,
        // which touches both fields.
        progressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
        hintText = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    protected final View createLoadingView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
    }

    @Override
    public final int getLoadingHeight() {
        View view = findViewById(R.id.pull_to_load_footer_content);
        // Falls back to 40 dp if the content view is missing; for example, density 2.0 gives 80
        // px.
        return null == view ? (int) (getResources().getDisplayMetrics().density * 40) : view.getHeight();
    }

    @Override
    protected final void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // Hides the progress bar and makes the hint invisible but still laid out, so each handler
        // below shows only what its state needs.
        progressBar.setVisibility(View.GONE);
        hintText.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected final void onReset() {
        // Only changes the text; the hint stays invisible from the baseline in onStateChanged.
        hintText.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    protected final void onPullToRefresh() {
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pull_to_refresh_header_hint_normal2);
    }

    @Override
    protected final void onReleaseToRefresh() {
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected final void onRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    protected final void onNoMoreData() {
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pushmsg_center_no_more_msg);
    }

}
