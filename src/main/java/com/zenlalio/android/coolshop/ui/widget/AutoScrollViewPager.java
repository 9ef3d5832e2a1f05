/*
 * Extends ViewPager so that it turns pages on a timer driven by Handler messages. startAutoScroll
 * posts message 0 after the interval. The handler then moves one page and posts the next message,
 * and stopAutoScroll clears the flag and removes any pending message. At construction, reflection
 * swaps the pager's scroller for a CustomDurationScroller built with the pager's own interpolator.
 * Touch handling pauses the timer between DOWN and UP, and decides whether the parent may
 * intercept, based on drag direction and page position.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager
{
  private Handler mHandler;
  /**
   * Delay in milliseconds between automatic page turns; useLongInterval raises it to 4000.
   */
  private long interval = 3000L;

  /**
   * scrollToNext steps back only for 0; any other value steps forward.
   */
  private int direction = 1; // 0代表左 1代表右
  /**
   * When true, stepping past either end jumps to the opposite end; when false the pager stays
   * where it is.
   */
  private boolean loop = true;
  private boolean touchPause = true;
  /**
   * 0 turns off the edge handling in onTouchEvent; 1 jumps to the mirrored page on an edge drag, 2
   * lets the parent take the drag.
   */
  private int interceptMode = 0;
  private boolean smooth = true;
  private boolean autoScrolling = false;
  /**
   * Marks a pause caused by a touch DOWN, so that only the matching UP restarts the timer.
   */
  private boolean touching = false;
  private float currentX = 0f;
  private float downX = 0f;

  private CustomDurationScroller scroller = null;

  /**
   * Once disableDispatch sets this false, every touch event is dropped; nothing in this class sets
   * it back.
   */
  private boolean dispatchEnabled = true;

  /**
   * Raw screen coordinates of the gesture start and the latest move, compared in
   * dispatchTouchEvent to tell horizontal drags from vertical ones.
   */
  private float downRawX = 0;
  private float downRawY = 0;
  private float moveRawX = 0;
  private float moveRawY = 0;

  public AutoScrollViewPager(Context paramContext) {
    super(paramContext);
    initScroller();
  }

  public AutoScrollViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initScroller();
  }

  private void initScroller() {
    // The handler is created before the reflection step, so start and stop still work if the
    // scroller swap fails.
    this.mHandler = new ScrollHandler();
    try {
      Field localField1 = ViewPager.class.getDeclaredField("mScroller");
      localField1.setAccessible(true);
      // sInterpolator is static, which is why it is read with get(null); on any exception the
      // trace is printed and the stock scroller stays in place.
      Field localField2 = ViewPager.class.getDeclaredField("sInterpolator");
      localField2.setAccessible(true);
      this.scroller = new CustomDurationScroller(getContext(), (Interpolator)localField2.get(null));
      localField1.set(this, this.scroller);
      return;
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  public final void startAutoScroll()
  {
    this.autoScrolling = true;

    scheduleScroll(this.interval);
  }

  public final void stopAutoScroll() {
    this.autoScrolling = false;

    this.mHandler.removeMessages(0);
  }

  public final void stopScroll() {
    this.scroller.stopScroll();
  }

  private void scheduleScroll(long paramLong)
  {
    // Removing first keeps at most one pending message 0, so repeated start calls do not stack
    // timers.
    this.mHandler.removeMessages(0);
    this.mHandler.sendEmptyMessageDelayed(0, paramLong);
  }

  /**
   * With fewer than two pages nothing happens. For 5 pages at page 4 with direction 1, i becomes 5
   * and wraps to 0 if loop is on. With direction 0 at page 0, i becomes -1 and wraps to 4. Wrap
   * jumps use the smooth flag, while ordinary steps always animate.
   */
  public final void scrollToNext() {
    PagerAdapter localPagerAdapter = getAdapter();
    int i = getCurrentItem();
    int j = 0;
    if (localPagerAdapter != null) {
      j = localPagerAdapter.getCount();
    }
    if (j > 1) {
      if (this.direction == 0) {
        i--;
      } else {
        i++;
      }
      if (i < 0) {
        if (this.loop)
          setCurrentItem(j - 1, this.smooth);
      }
      else if (i == j) {
        if (this.loop)
          setCurrentItem(0, this.smooth);
      }
      else setCurrentItem(i, true);
    }
  }

  public final void disableDispatch()
  {
    this.dispatchEnabled = false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {

    PagerAdapter localPagerAdapter;
    int i;
    // Scrolling is resumed on UP only if a DOWN had paused it.
    if (this.touchPause) {
      if ((paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) && (this.autoScrolling)) {
        this.touching = true;
        stopAutoScroll();
      }
      else if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) && (this.touching)) {
        this.touching = false;
        startAutoScroll();
      }
    }
    if ((this.interceptMode == 2) || (this.interceptMode == 1)) {
      this.currentX = paramMotionEvent.getX();
      if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
        this.downX = this.currentX;
      int j = getCurrentItem();
      localPagerAdapter = getAdapter();
      int k;
      if (localPagerAdapter == null)
        k = 0;
      else
        k = localPagerAdapter.getCount();
      i = k;

      // 在第一页向右拖动或在最后一页向左拖动
      if (((j == 0) && (this.downX <= this.currentX)) || ((j == i - 1) && (this.downX >= this.currentX))) {
        if (this.interceptMode == 2)
          getParent().requestDisallowInterceptTouchEvent(false);
        else {
          // Jumps to the mirrored page i - j - 1; with 5 pages, page 0 goes to 4 and page 4 goes
          // to 0.
          if (i > 1)
            setCurrentItem(i - j - 1, this.smooth);
          getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(paramMotionEvent);
      }
    }
    // Outside the edge case the pager keeps the gesture from its parent.
    getParent().requestDisallowInterceptTouchEvent(true);


    return super.onTouchEvent(paramMotionEvent);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    if (!this.dispatchEnabled) {
      // Returning false means neither this view nor its children take part in the gesture.
      return false;
    }
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      Log.e("aaac", "ACTION_DOWN");
      downRawX = paramMotionEvent.getRawX();
      downRawY = paramMotionEvent.getRawY();
    }
    else if (paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
      moveRawX = paramMotionEvent.getRawX();
      moveRawY = paramMotionEvent.getRawY();

      // Horizontal when the x distance is larger, e.g. dx 30 and dy 10, and then the parent is
      // told not to intercept. Otherwise the event is only logged and the parent may still take
      // it.
      if (Math.abs((moveRawY - downRawY)) < Math.abs((moveRawX - downRawX))) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(paramMotionEvent);
      }else{
        Log.e("aaac", "ACTION_MOVE"+ Math.abs((moveRawY - downRawY))+" "+Math.abs((moveRawX - downRawX)));
      }
    }
    else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
      Log.e("aaac", "ACTION_UP");
    }


    return super.dispatchTouchEvent(paramMotionEvent);
  }

  public final void useLongInterval() {
    this.interval = 4000L;
  }

  public final void enableTouchPause()
  {
    this.touchPause = true;
  }

  private final class ScrollHandler extends Handler
  {
    private ScrollHandler()
    {
    }

    @Override
    public final void handleMessage(Message paramMessage) {
      super.handleMessage(paramMessage);
      switch (paramMessage.what) {
        default:
          return;
        case 0:
      }
      AutoScrollViewPager.this.scrollToNext();
      // Rescheduling after each turn keeps the loop running until stopAutoScroll removes the
      // pending message.
      AutoScrollViewPager.this.scheduleScroll(AutoScrollViewPager.this.interval);
    }
  }
}
