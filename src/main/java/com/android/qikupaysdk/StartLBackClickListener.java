/*
 * Back button handler for the ActivityCoolpayStartL screen; it calls the activity's showQuitDialog
 * instead of finishing the screen itself.
 */
package com.android.qikupaysdk;

import android.view.View;

final class StartLBackClickListener
  implements View.OnClickListener
{
  private ActivityCoolpayStartL activity;

  StartLBackClickListener(ActivityCoolpayStartL StartL) {
	  this.activity = StartL;
  }

  public final void onClick(View v)
  {
    this.activity.showQuitDialog();
  }
}
