/*
 * Click handler for the promotion row on the ActivityCoolpayStartL payment screen. It logs a click
 * event and opens the coin charge screen, reaching the activity and its context through the
 * PayUiHandler it was built with.
 */
package com.android.qikupaysdk;

import android.content.Intent;
import android.view.View;

import com.android.qikupaysdk.third.coolbi.ChargeAyActivity;
import com.zenlalio.appdata.AppDataTracker;

final class ChargeClickListener
  implements View.OnClickListener
{
  private PayUiHandler holder;

  ChargeClickListener(PayUiHandler activityCoolpayStartL) {
	this.holder = activityCoolpayStartL;
  }

  public final void onClick(View v) {  	
	AppDataTracker.trackEvent(this.holder.activity.context, "sdk_chargeActivity_click");
    Intent localIntent = new Intent(this.holder.activity.context, ChargeAyActivity.class);
    this.holder.activity.startActivity(localIntent);
  }
}
