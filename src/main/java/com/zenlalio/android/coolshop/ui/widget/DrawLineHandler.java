/*
 * Runs the line animation as two self-rescheduling message loops that move DrawLineView's cursor
 * fields and extend its paths directly. The handler itself keeps only each side's phase and
 * whether the finish callback has fired. Each message moves one cursor by STEP pixels, clamped to
 * its target, then redraws the view.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 画 DrawLineView 的两条线: 从上边中点出发, 消息 1 画左半边 (向左, 向下, 沿底边回到中点),
 * 消息 2 画右半边 (向右, 向下, 沿底边回到中点). 每条消息前进一步后再发自己, 两边都画完后
 * 回调 listener.onFinish().
 */
final class DrawLineHandler extends Handler {
	private static final int STEP = 10;
	private static final long DELAY = 10L;

	private final DrawLineView view;
	// 0 横向向外, 1 向下, 2 沿底边回中点, 3 完成
	private int leftPhase = 0;
	private int rightPhase = 0;
	private boolean finished = false;

	DrawLineHandler(DrawLineView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			leftPhase = stepLeft(leftPhase);
			view.leftPath.lineTo(view.leftPathX, view.leftPathY);
			// The phase advances when the clamped coordinate reaches its target. With startX 0 and
			// leftPathX 25, the steps give 15, 5 and then 0, which moves phase 0 to 1.
			if (leftPhase < 3) {
				sendEmptyMessageDelayed(1, DELAY);
			}
			break;
		case 2:
			rightPhase = stepRight(rightPhase);
			view.rightPath.lineTo(view.rightPathX, view.rightPathY);
			if (rightPhase < 3) {
				sendEmptyMessageDelayed(2, DELAY);
			}
			break;
		// Other what values return before the invalidate and the finish check.
		default:
			return;
		}
		view.invalidate();
		// finished makes onFinish fire once, even if a stray message arrives after both sides are
		// done.
		if (leftPhase == 3 && rightPhase == 3 && !finished) {
			finished = true;
			if (view.listener != null) {
				view.listener.onFinish();
			}
		}
	}

	private int stepLeft(int phase) {
		switch (phase) {
		case 0:
			view.leftPathX = Math.max(view.startX, view.leftPathX - STEP);
			return view.leftPathX <= view.startX ? 1 : 0;
		case 1:
			view.leftPathY = Math.min(view.bottom, view.leftPathY + STEP);
			return view.leftPathY >= view.bottom ? 2 : 1;
		case 2:
			view.leftPathX = Math.min(view.centerX, view.leftPathX + STEP);
			return view.leftPathX >= view.centerX ? 3 : 2;
		default:
			return 3;
		}
	}

	private int stepRight(int phase) {
		switch (phase) {
		case 0:
			view.rightPathX = Math.min(view.right, view.rightPathX + STEP);
			return view.rightPathX >= view.right ? 1 : 0;
		case 1:
			view.rightPathY = Math.min(view.bottom, view.rightPathY + STEP);
			return view.rightPathY >= view.bottom ? 2 : 1;
		case 2:
			view.rightPathX = Math.max(view.centerX, view.rightPathX - STEP);
			return view.rightPathX <= view.centerX ? 3 : 2;
		default:
			return 3;
		}
	}
}
