/*
 * Switches a view between the normal edit-input drawable and its pressed variant as touches start
 * and end. Both come from the shared TouchBackgroundHelper.resourceLoader, which
 * TouchBackgroundHelper.getInstance must have set first.
 */
package com.android.qikupaysdk.utils;

import android.view.MotionEvent;
import android.view.View;

final class NormalTouchListener
  implements View.OnTouchListener
{
  private final View view;

  NormalTouchListener(TouchBackgroundHelper paramTouchBackgroundHelper, View paramView)
  {
    this.view = paramView;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
      this.view.setBackgroundDrawable(TouchBackgroundHelper.resourceLoader.getDrawable("edit_input_normal_pressd", true));
    else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP || paramMotionEvent.getAction() == MotionEvent.ACTION_CANCEL)
      this.view.setBackgroundDrawable(TouchBackgroundHelper.resourceLoader.getDrawable("edit_input_normal", true));
    // False keeps the event unconsumed, so clicks still reach the view.
    return false;
  }
}
