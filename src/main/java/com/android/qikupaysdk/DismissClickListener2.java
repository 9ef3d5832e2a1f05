/*
 * Click handler that only dismisses the dialog it was built with, without finishing the activity
 * behind it.
 */
package com.android.qikupaysdk;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener2
  implements View.OnClickListener
{
  private final Dialog dialog;

  DismissClickListener2(ActivityCoolpayStartP paramActivityCoolpayStartP, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
