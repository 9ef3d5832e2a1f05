/*
 * Handles the cancel button on the pay start screen. It records a cancel event, reports CANCEL
 * with code QIKUPAY_001 through ToolUtils, then closes the activity.
 */
package com.android.qikupaysdk;

import android.view.View;

import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

final class CancelClickListener
  implements View.OnClickListener
{
  private ActivityCoolpayStartP activity;

  CancelClickListener(ActivityCoolpayStartP paramActivityCoolpayStartP)
  {
    this.activity = paramActivityCoolpayStartP;
  }

  @Override
  public final void onClick(View paramView)
  {
    AppDataTracker.trackEvent(this.activity.context, "startPayhub_cancel");
    // The result is dispatched before finish(), so the report goes out while the activity is still
    // alive.
    ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
    this.activity.finish();
  }
}
