/*
 * Pull-to-refresh container for one refreshable view of type T, placed in a wrapper below a header
 * that negative top padding hides. A vertical drag that starts while the subclass reports the view
 * at its top is claimed in onInterceptTouchEvent and turned into scrolling of the whole layout in
 * onTouchEvent. Dragging beyond the header height moves the header to RELEASE_TO_REFRESH;
 * releasing then switches it to REFRESHING, keeps the header in view and calls the listener.
 * onRefreshComplete resets the header and scrolls back. All animated moves go through one
 * SmoothScrollRunnable at a time, and stopScroll cancels it.
 */
package com.zenlalio.android.coolshop.pullrefresh.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 
 * description : 下拉刷新的基类. 头部({@link HeaderLoadingLayout})藏在可刷新的View上方,
 *               View在顶部时下拉露出头部, 拉过头部高度松手即刷新.
 *               setOnRefreshListener 设置监听, onRefreshComplete 结束刷新, getRefreshableView 取可刷新的View,
 *               stopScroll 停止滚动.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 下拉刷新的回调
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * Called on the view's thread through postDelayed, SCROLL_DURATION ms after the header
         * enters REFRESHING.
         */
        void onRefresh();
    }

    // 手指移动距离与拉开距离之比
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Used both as the smooth-scroll length and as the delay before onRefresh, so the callback
     * arrives roughly when the header has settled at its refreshing position.
     */
    private static final int SCROLL_DURATION = 150;

    /**
     * Reference Y for the next move delta; set on ACTION_DOWN and on each accepted move.
     */
    private float lastMotionY = -1;
    private OnRefreshListener<T> refreshListener;
    private LoadingLayout headerLayout;
    private int headerHeight;
    private boolean pullRefreshEnabled = true;
    /**
     * True once this layout owns the current gesture. Later non-DOWN events are then intercepted
     * at once; it is cleared on DOWN, UP or CANCEL, or when a move finds the view no longer at its
     * top.
     */
    private boolean isHandledTouchEvent = false;
    private int touchSlop;
    /**
     * The scroll currently running, or the last one started; smoothScrollTo stops it before
     * starting another.
     */
    private SmoothScrollRunnable smoothScrollRunnable;

    T refreshableView;
    private FrameLayout refreshableViewWrapper;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Both factory methods run from the superclass constructor, so subclass fields are not yet
        // initialised when they are called.
        headerLayout = createHeaderLoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);

        addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts only 10 px high; onSizeChanged later sets it to the control's full height, so the
        // content fills the view while the header sits above it.
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        // The header starts in RESET, so isPullRefreshing is false until a release past the header
        // height.
        headerLayout.setState(ILoadingLayout.State.RESET);
    }

    protected LoadingLayout createHeaderLoadingLayout(Context context) {
        return new HeaderLoadingLayout(context);
    }

    /**
     * 创建可以刷新的View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * View是否已在顶部, 可以下拉
     */
    protected abstract boolean isReadyForPullDown();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // 可刷新的View占满整个控件
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
        // Example: the control is laid out 800 px high while the wrapper is 10 px, so the wrapper
        // becomes 800 px and a relayout is posted.
        if (lp.height != h) {
            lp.height = h;
            // 在布局过程中请求的重新布局会被丢掉, 所以放到布局之后
            post(new Runnable() {
                @Override
                public void run() {
                    refreshableViewWrapper.requestLayout();
                }
            });
        }
    }

    private void refreshLoadingViewsSize() {
        // A zero height means the header reports no loading height yet, so it is measured at the
        // control's width with no height limit.
        headerHeight = headerLayout.getLoadingHeight();
        if (headerHeight == 0) {
            headerLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = headerLayout.getMeasuredHeight();
        }
        // 头部藏在上方
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With pull disabled, every event goes straight to the child.
        if (!pullRefreshEnabled) {
            return false;
        }
        final int action = event.getAction();
        // The end of a gesture clears ownership, so the next gesture must earn it again.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isHandledTouchEvent = false;
            return false;
        }
        // Once claimed, every later move goes to onTouchEvent without passing the checks below
        // again.
        if (action != MotionEvent.ACTION_DOWN && isHandledTouchEvent) {
            return true;
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastMotionY = event.getY();
            isHandledTouchEvent = false;
            break;
        case MotionEvent.ACTION_MOVE:
            final float deltaY = event.getY() - lastMotionY;
            // Small jitters under the touch slop are ignored unless a refresh is running, in which
            // case every move is examined.
            if (Math.abs(deltaY) > touchSlop || isPullRefreshing()) {
                lastMotionY = event.getY();
                // Takes over while the header is already partly open (scroll not 0) or when the
                // finger moves down by more than half a pixel; an upward drag with the header
                // closed stays with the child. On takeover the current move is also passed to the
                // refreshable view.
                if (isReadyForPullDown()) {
                    // 已经拉开头部时继续接管, 向下拉时开始接管
                    isHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f);
                    if (isHandledTouchEvent) {
                        refreshableView.onTouchEvent(event);
                    }
                }
            }
            break;
        }
        return isHandledTouchEvent;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastMotionY = ev.getY();
            isHandledTouchEvent = false;
            break;
        case MotionEvent.ACTION_MOVE:
            final float deltaY = ev.getY() - lastMotionY;
            lastMotionY = ev.getY();
            if (pullRefreshEnabled && isReadyForPullDown()) {
                // Finger travel is damped by OFFSET_RADIO: a 100 px drag moves the header 40 px.
                pullHeaderLayout(deltaY / OFFSET_RADIO);
                handled = true;
            } else {
                // Leaving the top mid-gesture hands later events back to the child.
                isHandledTouchEvent = false;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (isHandledTouchEvent) {
                isHandledTouchEvent = false;
                if (isReadyForPullDown()) {
                    // Only a release in RELEASE_TO_REFRESH starts a refresh. startRefreshing runs
                    // before resetHeaderLayout, so the reset already sees REFRESHING and keeps the
                    // header in view.
                    if (pullRefreshEnabled && headerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                        handled = true;
                    }
                    // Runs on every handled release at the top, refreshing or not, so the header
                    // never stays at the dragged position.
                    resetHeaderLayout();
                }
            }
            break;
        }
        return handled;
    }

    private void pullHeaderLayout(float delta) {
        // 向上推回去时不能超过原位
        int oldScrollY = getScrollYValue();
        // Scroll Y is negative while the header shows. Pushing back up must not pass the rest
        // position: at scroll -4 a delta of -6 would give +2, so the layout snaps to 0 instead.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            setScrollTo(0, 0);
            return;
        }
        // A positive (downward) delta makes scroll Y more negative, revealing more header.
        setScrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollYValue());
        // While refreshing, dragging moves the header but leaves its state alone.
        if (pullRefreshEnabled && !isPullRefreshing()) {
            // Example with headerHeight 100: pulled 120 px gives RELEASE_TO_REFRESH, pulled 90 px
            // gives PULL_TO_REFRESH.
            if (scrollY > headerHeight) {
                headerLayout.setState(ILoadingLayout.State.RELEASE_TO_REFRESH);
            } else {
                headerLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
            }
        }
    }

    private void resetHeaderLayout() {
        final int scrollY = Math.abs(getScrollYValue());
        final boolean refreshing = isPullRefreshing();
        // A refreshing header that is not fully visible is scrolled closed rather than opened to
        // full height. Example with headerHeight 100: refreshing at 80 px goes to 0, refreshing at
        // 150 px settles at -100.
        if (refreshing && scrollY <= headerHeight) {
            smoothScrollTo(0);
            return;
        }
        if (refreshing) {
            smoothScrollTo(-headerHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    private boolean isPullRefreshing() {
        return headerLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    private void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        headerLayout.setState(ILoadingLayout.State.REFRESHING);
        // Without a listener, the state still becomes REFRESHING and waits for onRefreshComplete.
        if (refreshListener != null) {
            // 头部回到刷新位置后再回调
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the listener may have been replaced or cleared during
                    // the delay.
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            }, SCROLL_DURATION);
        }
    }

    /**
     * 设置下拉刷新的监听
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    /**
     * 下拉刷新结束, 收起头部
     */
    public final void onRefreshComplete() {
        // The state is set to RESET before resetHeaderLayout, so the reset takes its
        // not-refreshing branch and scrolls to 0. A call when no refresh is running does nothing.
        if (isPullRefreshing()) {
            headerLayout.setState(ILoadingLayout.State.RESET);
            resetHeaderLayout();
        }
    }

    /**
     * 可以刷新的View
     */
    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * 停止正在进行的滚动 (页面销毁时调用)
     */
    public final void stopScroll() {
        // Clears pending posts of the runnable and drops it, so no further scroll steps run after
        // this call.
        if (smoothScrollRunnable != null) {
            smoothScrollRunnable.stop();
            smoothScrollRunnable = null;
        }
    }

    private int getScrollYValue() {
        return getScrollY();
    }

    private void setScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    private void setScrollBy(int x, int y) {
        scrollBy(x, y);
    }

    private void smoothScrollTo(int newScrollValue) {
        // Only one animation runs at a time: the previous one is stopped and its pending posts are
        // removed.
        if (smoothScrollRunnable != null) {
            smoothScrollRunnable.stop();
        }
        int oldScrollValue = getScrollYValue();
        // At the target already nothing is posted, and the field keeps the stopped runnable.
        if (oldScrollValue != newScrollValue) {
            smoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, SCROLL_DURATION);
            post(smoothScrollRunnable);
        }
    }

    /**
     * 按时间插值滚到目标位置
     */
    final class SmoothScrollRunnable implements Runnable {
        /**
         * Eases the motion so it moves fast at first and slows near the target.
         */
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final int scrollToY;
        private final int scrollFromY;
        private final long duration;
        private boolean continueRunning = true;
        private long startTime = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration) {
            this.scrollFromY = fromY;
            this.scrollToY = toY;
            this.duration = duration;
        }

        @Override
        public void run() {
            // A non-positive duration jumps straight to the target in one step.
            if (duration <= 0) {
                setScrollTo(0, scrollToY);
                return;
            }
            int currentY;
            // The first run only records the start time and stays at the start position; movement
            // begins from the second run.
            if (startTime == -1) {
                startTime = SystemClock.uptimeMillis();
                currentY = scrollFromY;
            } else {
                // Elapsed time as thousandths of the duration, clamped to 0..1000. Example: 75 ms
                // into 150 ms gives 500.
                long normalizedTime = (1000 * (SystemClock.uptimeMillis() - startTime)) / duration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                // Example: from -150 to -100 at 500: the decelerate curve gives 0.75, -50 × 0.75
                // rounds to -37, so currentY is -113. At 1000 the curve gives 1, so currentY
                // equals the target and the loop ends.
                final int deltaY = Math.round((scrollFromY - scrollToY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = scrollFromY - deltaY;
            }
            setScrollTo(0, currentY);
            // Reposts about every 16 ms until the target is reached or stop() was called.
            if (continueRunning && scrollToY != currentY) {
                PullToRefreshBase.this.postDelayed(this, 16);
            }
        }

        void stop() {
            continueRunning = false;
            // Also removes any post still queued, so a stopped runnable never runs again.
            removeCallbacks(this);
        }
    }
}
