/*
 * Closes the owning ShenZFPayActivity by calling finish when the action bar's back button is
 * clicked.
 */
package com.android.qikupaysdk.third.shenzf;

import android.view.View;

final class BackButtonClickListener
	implements android.widget.AdapterView.OnClickListener
{

	BackButtonClickListener(ShenZFPayActivity c)
    {
        activity = c;
    }

    @Override
    public final void onClick(View view)
    {
    	activity.finish();
    }

    private ShenZFPayActivity activity;
}
