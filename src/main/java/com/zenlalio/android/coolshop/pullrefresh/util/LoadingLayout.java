/*
 * Base FrameLayout for pull indicators that owns the current and previous loading state and turns
 * each change into a call to one per-state hook. A subclass supplies the inflated view through
 * createLoadingView and its height through getLoadingHeight. It overrides only the hooks it needs.
 */
package com.zenlalio.android.coolshop.pullrefresh.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 
 * description : 下拉刷新页面布局，包括header和footer布局，
 *               header和footer布局分别为{@link HeaderLoadingLayout}和
 *               {@link FooterLoadingLayout}
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private View loadingView;
    private State currentState = State.NONE;
    private State previousState = State.NONE;

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Runs inside the constructor, so a subclass override executes before that subclass's own
        // fields are assigned and must not rely on them.
        loadingView = createLoadingView(context);
        if (null == loadingView) {
            throw new NullPointerException("Loading view can not be null.");
        }

        addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setState(State state) {
        // Setting the current state again is ignored, so hooks fire only on real transitions. For
        // example, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, PULL_TO_REFRESH leaves
        // previousState at RELEASE_TO_REFRESH during the last dispatch.
        if (this.currentState != state) {
            previousState = this.currentState;
            this.currentState = state;
            onStateChanged(state, previousState);
        }
    }

    public final State getState() {
        return currentState;
    }

    public void onPull(float scale) {
    }

    protected final State getPreviousState() {
        return previousState;
    }

    protected void onStateChanged(State currentState, State previousState) {
        // NONE and LOADING have no case, so they reach no hook. Subclass overrides must call super
        // to get this dispatch.
        switch (currentState) {
        case RESET:
            onReset();
            break;
        case RELEASE_TO_REFRESH:
            onReleaseToRefresh();
            break;
        case PULL_TO_REFRESH:
            onPullToRefresh();
            break;
        case REFRESHING:
            onRefreshing();
            break;
        case NO_MORE_DATA:
            onNoMoreData();
            break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    protected abstract View createLoadingView(Context context);

    public abstract int getLoadingHeight();
}
