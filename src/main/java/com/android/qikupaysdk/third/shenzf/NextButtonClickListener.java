/*
 * Opens DKShenZFPayActivity, passing along the activity's incoming extras plus the currently
 * selected type and denomination positions.
 */
package com.android.qikupaysdk.third.shenzf;

import android.content.Intent;
import android.view.View;

import com.android.qikupaysdk.third.dkshenzf.DKShenZFPayActivity;
import com.android.qikupaysdk.utils.SdkLog;

final class NextButtonClickListener
	implements android.view.View.OnClickListener
{

	NextButtonClickListener(ShenZFPayActivity c)
    {
        activity = c;
    }

    @Override
    public final void onClick(View view)
    {
    	SdkLog.debugTagged("ShenZFPayActivity", "nextButton positionType = " + ShenZFPayActivity.positionType + "  positionDeno= " + ShenZFPayActivity.positionDeno);
    	
    	Intent intent = new Intent(activity.activity, DKShenZFPayActivity.class);
    	// The positions are written into the same Bundle the activity received, so the next screen
    	// gets both the original extras and the two indices; extras must be non-null here.
    	activity.extras.putInt("positionType", ShenZFPayActivity.positionType);
    	activity.extras.putInt("positionDeno", ShenZFPayActivity.positionDeno);
    	intent.putExtras(activity.extras);
    	activity.startActivity(intent);
    }

    private ShenZFPayActivity activity;
}
