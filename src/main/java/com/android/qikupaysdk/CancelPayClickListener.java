/*
 * Cancel button handler for the ActivityCoolpayStartL screen: it records a cancel event, reports a
 * CANCEL result with code QIKUPAY_001 through ToolUtils.dispatchRetCP, then finishes the activity.
 */
package com.android.qikupaysdk;

import android.view.View;

import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

final class CancelPayClickListener
  implements View.OnClickListener
{
  private ActivityCoolpayStartL activity;

  CancelPayClickListener(ActivityCoolpayStartL StartL) {
	  this.activity = StartL;
  }

  public final void onClick(View v)
  {
    AppDataTracker.trackEvent(this.activity.context, "startPayhub_cancel");
    ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
    this.activity.finish();
  }
}
