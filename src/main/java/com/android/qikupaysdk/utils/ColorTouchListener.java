/*
 * Swaps a view's background between two parsed color strings as it is pressed and released, for
 * views set up by TouchBackgroundHelper.applyColorBackground.
 */
package com.android.qikupaysdk.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

final class ColorTouchListener
  implements View.OnTouchListener
{
  private final View view;
  private final String pressedColor;
  private final String normalColor;

  /**
   * The helper argument is not kept; the first string is the pressed color and the second the
   * normal color, and each is parsed again on every matching event.
   */
  ColorTouchListener(TouchBackgroundHelper paramTouchBackgroundHelper, View paramView, String paramString1, String paramString2)
  {
    this.view = paramView;
    this.pressedColor = paramString1;
    this.normalColor = paramString2;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    SdkLog.debugTagged("dev", "event.getAction()=" + paramMotionEvent.getAction());
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
      this.view.setBackgroundDrawable(new ColorDrawable(Color.parseColor(this.pressedColor)));
    else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
      this.view.setBackgroundDrawable(new ColorDrawable(Color.parseColor(this.normalColor)));
    else if (paramMotionEvent.getAction() == MotionEvent.ACTION_CANCEL)
      this.view.setBackgroundDrawable(new ColorDrawable(Color.parseColor(this.normalColor)));
    // Returning false leaves the event unconsumed, so the view's own touch and click handling
    // still runs.
    return false;
  }
}
