/*
 * Extends ListView with a pull-down header whose height follows the finger while the list is at
 * its top. Touch moves grow or shrink the header and update its state. On release, a header taller
 * than its content height enters refreshing and calls the listener. resetHeaderHeight then starts
 * a Scroller, which computeScroll plays back frame by frame, to settle the header at its content
 * height or at zero. stopRefresh ends the refreshing state and collapses the header.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;

/**
 * 下拉刷新的ListView. 列表在顶部时下拉露出头部(xlistview_header), 拉过头部高度松手即刷新,
 * 调用监听的 onRefresh(); 刷新结束后调用 stopRefresh() 收起头部.
 *
 * setOnRefreshListener 设置监听; enablePullRefresh 打开下拉刷新; stopRefresh 结束刷新; hideFooter 关闭底部加载;
 * release 停止动画并释放监听.
 */
public class XListView extends ListView {

	/**
	 * 下拉刷新的回调
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;

	private static final int SCROLL_DURATION = 400;
	// 手指移动距离与头部拉开距离之比
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no previous touch point. The next event of any gesture sets it, even when no down
	 * event arrived.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnRefreshListener listener;

	private LinearLayout headerView;
	private View headerContainer;
	private View headerContent;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerHint;
	private int headerHeight;
	private int headerState = STATE_NORMAL;
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	private View footerView;
	private View footerContent;
	private boolean footerAdded = false;

	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());

		// 头部: 外层高度随下拉变化, 内容固定高度
		headerView = new LinearLayout(context);
		headerContainer = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerContent = headerContainer.findViewById(R.id.xlistview_header_content);
		headerArrow = (ImageView) headerContainer.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) headerContainer.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_textview);
		// The threshold is the content view's height as declared in the inflated layout. The
		// container around it starts at height 0 and is the part that stretches.
		headerHeight = headerContent.getLayoutParams().height;
		addHeaderView(headerView);

		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(180);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(180);
		rotateDownAnim.setFillAfter(true);

		footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
	}

	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		// 底部放在所有 footer 之后, 只加一次
		if (!footerAdded) {
			// The footer is added before super.setAdapter so that ListView wraps the adapter with
			// it. The flag keeps a later setAdapter from adding the footer twice.
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 设置下拉刷新监听
	 */
	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 打开下拉刷新
	 */
	public final void enablePullRefresh() {
		pullRefreshEnabled = true;
		headerContent.setVisibility(View.VISIBLE);
	}

	/**
	 * 结束刷新, 收起头部
	 */
	public final void stopRefresh() {
		// Only a refresh in progress is ended; otherwise the call does nothing. refreshing is
		// cleared first so resetHeaderHeight collapses to zero rather than to the content height.
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
			setHeaderState(STATE_NORMAL);
		}
	}

	/**
	 * 关闭底部"查看更多"
	 */
	public final void hideFooter() {
		footerContent.setVisibility(View.GONE);
	}

	/**
	 * 停止动画, 不再回调监听 (页面销毁时调用)
	 */
	public final void release() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		headerArrow.clearAnimation();
		listener = null;
	}

	private int getVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		// Negative heights from an upward drag are clamped to 0, keeping the header fully
		// collapsed.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		// Returning on an unchanged state keeps flip animations from restarting on every move
		// event.
		if (state == headerState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.INVISIBLE);
			headerProgress.setVisibility(View.VISIBLE);
		} else {
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case STATE_NORMAL:
			if (headerState == STATE_READY) {
				headerArrow.startAnimation(rotateDownAnim);
			}
			if (headerState == STATE_REFRESHING) {
				headerArrow.clearAnimation();
			}
			headerHint.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (headerState != STATE_READY) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(rotateUpAnim);
				headerHint.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			headerHint.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		headerState = state;
	}

	private void updateHeaderHeight(float delta) {
		setVisibleHeight((int) delta + getVisibleHeight());
		if (pullRefreshEnabled && !refreshing) {
			// Example: with content height 150, a visible height of 151 is ready and 150 is still
			// normal. While refreshing, the state is left alone.
			setHeaderState(getVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned at the first row while the header resizes.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getVisibleHeight();
		if (height == 0) {
			return;
		}
		// 刷新中且头部没有完全露出时不动
		if (refreshing && height <= headerHeight) {
			return;
		}
		// A refresh in progress settles the header at its content height, otherwise at zero.
		// Example: height 300 while not refreshing scrolls by -300 over 400 ms.
		int finalHeight = refreshing ? headerHeight : 0;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dividing by 1.8 means 90 px of finger travel changes the header by 50 px. The header
			// may shrink while any of it shows, but grows only on a downward drag.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		// Any other action, including up and cancel, ends the gesture and clears the last point.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release with the header above its content height starts a refresh. The
				// refreshing flag makes sure this happens only once per refresh.
				if (pullRefreshEnabled && !refreshing && getVisibleHeight() > headerHeight) {
					refreshing = true;
					setHeaderState(STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame copies its current y into the header height and
		// requests another frame.
		if (scroller.computeScrollOffset()) {
			setVisibleHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
}
