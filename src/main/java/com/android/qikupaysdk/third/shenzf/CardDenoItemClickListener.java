/*
 * Records the tapped denomination cell in ShenZFPayActivity's static positionDeno, then marks that
 * cell selected in the activity's denomination adapter and redraws the grid.
 */
package com.android.qikupaysdk.third.shenzf;

import android.view.View;
import android.widget.AdapterView;

final class CardDenoItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	CardDenoItemClickListener(ShenZFPayActivity c)
    {
        activity = c;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        String cell = (String) adapterview.getItemAtPosition(position);
        // A null item at the tapped position is ignored, so the previous selection stays in place.
        if (cell == null) {
        	return;
        }
		ShenZFPayActivity.positionDeno = position;
		activity.cardDenoAdapter.setSeclection(position);
		activity.cardDenoAdapter.notifyDataSetChanged();
    }

    private ShenZFPayActivity activity;
}
