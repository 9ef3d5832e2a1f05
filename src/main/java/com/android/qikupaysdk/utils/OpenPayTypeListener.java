/*
 * Click handler that starts ChoosePayTypeActivity from the context stored in QuitDialogManager. It
 * does not keep the constructor argument.
 */
package com.android.qikupaysdk.utils;

import android.content.Intent;
import android.view.View;

import com.android.qikupaysdk.third.coolbi.ChoosePayTypeActivity;

final class OpenPayTypeListener
  implements View.OnClickListener
{
  OpenPayTypeListener(QuitDialogManager paramQuitDialogManager)
  {
  }

  public final void onClick(View paramView) {
    Intent localIntent = new Intent();
    // QuitDialogManager.context must already have been set by getInstance before a click arrives.
    localIntent.setClass(QuitDialogManager.context, ChoosePayTypeActivity.class);
    // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP
    localIntent.addFlags(536870912);
    QuitDialogManager.context.startActivity(localIntent);
  }
}
