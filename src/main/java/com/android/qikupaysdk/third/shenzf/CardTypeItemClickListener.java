/*
 * Tracks the chosen card type: a tap stores the position in the static positionType, which
 * NextButtonClickListener later forwards, and highlights that cell through the type adapter.
 */
package com.android.qikupaysdk.third.shenzf;

import android.view.View;
import android.widget.AdapterView;

import com.android.qikupaysdk.request.info.AppIcon;

final class CardTypeItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

    CardTypeItemClickListener(ShenZFPayActivity c)
    {
        activity = c;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        AppIcon cell = (AppIcon) adapterview.getItemAtPosition(position);
        // A null AppIcon at the tapped position leaves the stored type and highlight unchanged.
        if (cell == null) {
        	return;
        }
		ShenZFPayActivity.positionType = position;
		activity.cardTypeAdapter.setSeclection(position);
		activity.cardTypeAdapter.notifyDataSetChanged();
    }

    private ShenZFPayActivity activity;
}
