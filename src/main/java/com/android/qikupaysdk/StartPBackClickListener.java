/*
 * Back button handler for the ActivityCoolpayStartP screen; it calls the activity's showQuitDialog
 * instead of finishing the screen itself.
 */
package com.android.qikupaysdk;

import android.view.View;

final class StartPBackClickListener
  implements View.OnClickListener
{
  private ActivityCoolpayStartP activity;

  StartPBackClickListener(ActivityCoolpayStartP StartP) {
	  this.activity = StartP;
  }

  public final void onClick(View v)
  {
    this.activity.showQuitDialog();
  }
}
