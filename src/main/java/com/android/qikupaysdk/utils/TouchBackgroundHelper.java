/*
 * Gives edit-input style views a background plus a touch listener that swaps it while pressed, in
 * a normal drawable, green drawable or plain color variant. getInstance stores the context and the
 * ResourceProvider in static fields that every call overwrites. The listeners read that static
 * provider, so getInstance must run before any apply method is used or any listener fires.
 */
package com.android.qikupaysdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.android.qikupaysdk.ResourceProvider;

public final class TouchBackgroundHelper
{
  private static Context appContext = null;
  private static TouchBackgroundHelper instance;
  static ResourceProvider resourceLoader;

  /**
   * The instance is created once and reused, while the provider is refreshed from the latest
   * context on each call.
   */
  public static TouchBackgroundHelper getInstance(Context paramContext)
  {
    appContext = paramContext;
    resourceLoader = ResourceProvider.getInstance(paramContext);
    if (instance == null)
      instance = new TouchBackgroundHelper();
    return instance;
  }

  public final void applyNormalBackground(View paramView)
  {
    paramView.setBackgroundDrawable(resourceLoader.getDrawable("edit_input_normal", true));
    paramView.setOnTouchListener(new NormalTouchListener(this, paramView));
  }

  // paramString1 is the normal color, paramString2 the pressed color
  public final void applyColorBackground(View paramView, String paramString1, String paramString2)
  {
    paramView.setBackgroundDrawable(new ColorDrawable(Color.parseColor(paramString1)));
    paramView.setOnTouchListener(new ColorTouchListener(this, paramView, paramString2, paramString1));
  }

  public final void applyGreenBackground(View paramView)
  {
    paramView.setBackgroundDrawable(resourceLoader.getDrawable("edit_input_green", true));
    paramView.setOnTouchListener(new GreenTouchListener(this, paramView));
  }
}
