/*
 * Wraps a list or ScrollView between a hidden header above and a footer below, and moves all of
 * them by changing only the header's top margin. The header rests at minus its own height. Pulling
 * down raises the margin toward zero to reveal the header, and pulling up pushes it further
 * negative so the content slides up and the footer appears. onInterceptTouchEvent asks
 * isRefreshViewScroll whether the content is at an edge, which also sets pullState. onTouchEvent
 * then moves the margin, and on release either enters a refreshing state and calls a listener or
 * snaps back. The caller must end a refresh with a completion method.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;

/**
 * 包住一个列表(ListView/GridView)或ScrollView: 在顶部下拉刷新(头部), 在底部上拉加载更多(底部).
 * 头部回调 OnHeaderRefreshListener, 底部回调 OnRefreshListener. 刷新结束后由调用方收起.
 *
 * 同一功能有两套方法名, 调用方各用一套:
 * 头部收起 onHeaderRefreshComplete / resetHeader; 底部收起 onFooterRefreshComplete / resetFooter /
 * onRefreshComplete / finishLoadMore; 底部刷新状态 setFooterRefreshing / setRefreshing / setLoading;
 * 下拉开关 setPullEnabled / setPullDownEnabled; 底部监听 setOnFooterRefreshListener /
 * setOnRefreshListener; 头部监听 setOnHeaderRefreshListener / setOnLoadMoreListener.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * 上拉加载更多的回调. 实现 onRefresh 或 onLoadMore 之一.
	 */
	public interface OnRefreshListener {
		/**
		 * onRefresh falls back to onLoadMore, so an implementer may override either one. The
		 * footer calls onRefresh, and if neither method is overridden nothing happens.
		 */
		default void onRefresh() {
			onLoadMore();
		}

		default void onLoadMore() {
		}
	}

	/**
	 * 下拉刷新的回调
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh();
	}

	/**
	 * States shared by headerState and footerState: pulled but not far enough, far enough to
	 * trigger on release, and waiting for the caller to finish.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	/**
	 * Direction of the current drag. Only isRefreshViewScroll sets it, when it claims a gesture.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	// 手指移动距离与拉开距离之比
	private static final float OFFSET_RADIO = 0.3f;

	/**
	 * Raw screen y of the previous event, so each move yields an incremental delta.
	 */
	private int lastMotionY;
	private View headerView;
	private View footerView;
	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private int headerViewHeight;
	private int footerViewHeight;
	private ImageView headerImageView;
	private ImageView footerImageView;
	private TextView headerTextView;
	private TextView footerTextView;
	private ProgressBar headerProgressBar;
	private ProgressBar footerProgressBar;
	private int headerState = PULL_TO_REFRESH;
	private int footerState = PULL_TO_REFRESH;
	private int pullState;
	/**
	 * Affects only the pull-down header. Pulling up for the footer depends only on whether a
	 * footer listener is set.
	 */
	private boolean pullDownEnabled = true;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	private OnRefreshListener footerRefreshListener;
	private OnHeaderRefreshListener headerRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Both arrow flips last 250 ms and keep their end rotation, so the arrow stays turned
		// until the opposite flip runs.
		flipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);

		// Each is 60 dp. At density 2 both are 120 px, so the margin rests at -120 and the footer
		// is fully shown once the margin reaches -240.
		headerViewHeight = dp(60);
		footerViewHeight = dp(60);
		headerView = createLoadingView(R.id.pull_to_refresh_image, R.id.pull_to_refresh_progress,
				R.id.pull_to_refresh_text, R.string.pushmsg_center_pull_down_text,
				R.drawable.xsearch_msg_pull_arrow_down);
		headerImageView = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerProgressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerViewHeight);
		// 头部藏在上方
		params.topMargin = -headerViewHeight;
		// The header is added as the first child in the constructor, before any XML children, so
		// it sits above the content.
		addView(headerView, params);
	}

	/**
	 * Converts dp to pixels with the current display density, dropping any fraction.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * 箭头 + 进度 + 文字, 横向居中
	 */
	private View createLoadingView(int imageId, int progressId, int textId, int textRes, int arrowRes) {
		// The ids set here are what callers look up with findViewById. The progress bar starts
		// hidden and replaces the arrow only while refreshing.
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		ImageView image = new ImageView(getContext());
		image.setId(imageId);
		image.setImageResource(arrowRes);
		layout.addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ProgressBar progress = new ProgressBar(getContext());
		progress.setId(progressId);
		progress.setVisibility(View.GONE);
		layout.addView(progress, new LayoutParams(dp(24), dp(24)));

		TextView text = new TextView(getContext());
		text.setId(textId);
		text.setText(textRes);
		text.setTextColor(getResources().getColor(R.color.text_color2));
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = dp(12);
		layout.addView(text, textParams);
		return layout;
	}

	@Override
	protected void onFinishInflate() {
		// The footer is built here, after the XML children are inflated, so it is appended last
		// and ends up below the content.
		super.onFinishInflate();
		footerView = createLoadingView(R.id.pull_to_load_image, R.id.pull_to_load_progress,
				R.id.pull_to_load_text, R.string.pull_to_refresh_header_hint_normal2,
				R.drawable.xlistview_arrow);
		footerImageView = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerTextView = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		// 箭头朝上
		footerImageView.setRotation(180);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerViewHeight));
		initContentView();
	}

	/**
	 * Picks the content view from the children. If several of one kind exist, the last one wins. A
	 * layout with neither an AdapterView nor a ScrollView is rejected at inflation.
	 */
	private void initContentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			} else if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Only a down event stores lastMotionY here. A move is intercepted, handing the rest of
		// the gesture to onTouchEvent, once its distance from that point heads toward an edge the
		// content has reached.
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isRefreshViewScroll(y - lastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The delta is measured since the previous move, because lastMotionY is updated after
			// each step.
			int deltaY = y - lastMotionY;
			if (pullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (pullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, the margin alone decides the outcome. A pulled-down header must be fully
			// shown (margin 0 or more) to refresh. A pulled-up footer must be fully shown, with a
			// margin at or below minus both heights. Otherwise the header returns to rest.
			int topMargin = getHeaderTopMargin();
			if (pullState == PULL_DOWN_STATE) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-headerViewHeight);
				}
			} else if (pullState == PULL_UP_STATE) {
				if (Math.abs(topMargin) >= headerViewHeight + footerViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-headerViewHeight);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 是否由本控件接管这次滑动: 列表在顶部向下拉, 或在底部向上拉
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// No new pull starts while either end is refreshing.
		if (headerState == REFRESHING || footerState == REFRESHING) {
			return false;
		}
		if (adapterView != null) {
			if (deltaY > 0) {
				if (!pullDownEnabled || headerRefreshListener == null) {
					return false;
				}
				// An empty list has no first child and can always be pulled down.
				View child = adapterView.getChildAt(0);
				if (child == null) {
					pullState = PULL_DOWN_STATE;
					return true;
				}
				// The list is at the top when the first item is visible and its top has not
				// scrolled above the list's top padding.
				if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() >= adapterView.getPaddingTop()) {
					pullState = PULL_DOWN_STATE;
					return true;
				}
			} else if (deltaY < 0) {
				if (footerRefreshListener == null) {
					return false;
				}
				// An empty list cannot be pulled up. The list is at the bottom when the adapter's
				// last item is visible and its bottom fits within this layout's height.
				View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
				if (lastChild == null) {
					return false;
				}
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		if (scrollView != null) {
			// The ScrollView is at the bottom when its child is no taller than the visible height
			// plus the scroll already done. Example: child 2000, height 800 and scrollY 1200
			// qualify.
			View child = scrollView.getChildAt(0);
			if (deltaY > 0 && pullDownEnabled && headerRefreshListener != null && scrollView.getScrollY() == 0) {
				pullState = PULL_DOWN_STATE;
				return true;
			} else if (deltaY < 0 && footerRefreshListener != null && child != null
					&& child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
				pullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		// Text and arrow change only when the margin crosses zero, so each flip animation runs
		// once per crossing rather than on every move.
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
			headerTextView.setText(R.string.pull_to_refresh_header_hint_ready);
			headerImageView.clearAnimation();
			headerImageView.startAnimation(flipAnimation);
			headerState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -headerViewHeight && headerState != PULL_TO_REFRESH) {
			headerImageView.clearAnimation();
			headerImageView.startAnimation(reverseFlipAnimation);
			headerTextView.setText(R.string.pushmsg_center_pull_down_text);
			headerState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Example with 120 px heights: a margin of -250 has magnitude 250, at least 240, so the
		// footer is ready. A margin of -200 goes back to the pull state.
		if (Math.abs(newTopMargin) >= headerViewHeight + footerViewHeight && footerState != RELEASE_TO_REFRESH) {
			footerTextView.setText(R.string.pull_to_refresh_header_hint_ready);
			footerImageView.clearAnimation();
			footerImageView.startAnimation(flipAnimation);
			footerState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < headerViewHeight + footerViewHeight && footerState != PULL_TO_REFRESH) {
			footerImageView.clearAnimation();
			footerImageView.startAnimation(reverseFlipAnimation);
			footerTextView.setText(R.string.pull_to_refresh_header_hint_normal2);
			footerState = PULL_TO_REFRESH;
		}
	}

	/**
	 * Moves the header margin by 0.3 of the finger travel, so 100 px of drag shifts it 30 px. The
	 * two guards test the margin before this step. They stop a reversed drag near the resting
	 * value of -headerViewHeight instead of letting it reveal the other end.
	 */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		float newTopMargin = params.topMargin + deltaY * OFFSET_RADIO;
		// 上拉时头部不能回到可见区域; 下拉时不能拉得离底部太远
		if (deltaY > 0 && pullState == PULL_UP_STATE && Math.abs(params.topMargin) <= headerViewHeight) {
			return params.topMargin;
		}
		if (deltaY < 0 && pullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= headerViewHeight) {
			return params.topMargin;
		}
		params.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	/**
	 * Pins the header fully visible and swaps the arrow for the progress bar before the callback,
	 * so the loading state is already shown when the caller runs.
	 */
	private void headerRefreshing() {
		headerState = REFRESHING;
		setHeaderTopMargin(0);
		headerImageView.clearAnimation();
		headerImageView.setVisibility(View.GONE);
		headerProgressBar.setVisibility(View.VISIBLE);
		headerTextView.setText(R.string.pull_to_refresh_header_hint_loading);
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh();
		}
	}

	private void footerRefreshing() {
		showFooterRefreshing();
		if (footerRefreshListener != null) {
			footerRefreshListener.onRefresh();
		}
	}

	/**
	 * Shared by the drag release and setFooterRefreshing. It shows the footer fully but does not
	 * call the listener.
	 */
	private void showFooterRefreshing() {
		footerState = REFRESHING;
		setHeaderTopMargin(-(headerViewHeight + footerViewHeight));
		footerImageView.clearAnimation();
		footerImageView.setVisibility(View.GONE);
		footerProgressBar.setVisibility(View.VISIBLE);
		footerTextView.setText(R.string.pushmsg_center_load_more_ongoing_text);
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	/**
	 * 下拉刷新完成, 收起头部
	 */
	public void onHeaderRefreshComplete() {
		// Returning to the resting margin also hides the footer, since both ends share this one
		// margin.
		setHeaderTopMargin(-headerViewHeight);
		headerImageView.setVisibility(View.VISIBLE);
		headerTextView.setText(R.string.pushmsg_center_pull_down_text);
		headerProgressBar.setVisibility(View.GONE);
		headerState = PULL_TO_REFRESH;
	}

	public void resetHeader() {
		onHeaderRefreshComplete();
	}

	/**
	 * 加载更多完成, 收起底部
	 */
	public void onFooterRefreshComplete() {
		// Restores the resting margin shared with the header, then resets the footer's arrow and
		// text so the next pull starts from the pull state.
		setHeaderTopMargin(-headerViewHeight);
		footerImageView.setVisibility(View.VISIBLE);
		footerTextView.setText(R.string.pull_to_refresh_header_hint_normal2);
		footerProgressBar.setVisibility(View.GONE);
		footerState = PULL_TO_REFRESH;
	}

	public void resetFooter() {
		onFooterRefreshComplete();
	}

	public void onRefreshComplete() {
		onFooterRefreshComplete();
	}

	public void finishLoadMore() {
		onFooterRefreshComplete();
	}

	/**
	 * 底部是否显示为加载中 (不回调监听)
	 */
	public void setFooterRefreshing(boolean refreshing) {
		// Turning refreshing off acts only during a refresh, so it never moves the margin during
		// an ordinary pull.
		if (refreshing) {
			showFooterRefreshing();
		} else if (footerState == REFRESHING) {
			onFooterRefreshComplete();
		}
	}

	public void setRefreshing(boolean refreshing) {
		setFooterRefreshing(refreshing);
	}

	public void setLoading(boolean loading) {
		setFooterRefreshing(loading);
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullEnabled(boolean enabled) {
		// Checked only when a new drag begins, so a pull already under way is not stopped.
		this.pullDownEnabled = enabled;
	}

	public void setPullDownEnabled(boolean enabled) {
		setPullEnabled(enabled);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnHeaderRefreshListener listener) {
		setOnHeaderRefreshListener(listener);
	}

	public void setOnFooterRefreshListener(OnRefreshListener listener) {
		this.footerRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		setOnFooterRefreshListener(listener);
	}
}
