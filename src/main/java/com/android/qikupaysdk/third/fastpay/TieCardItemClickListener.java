/*
 * Opens FastPayDialogActivity for the tapped bound card. It passes the bind id, bank name, card
 * type and last digits that FastPayTieCardActivity stored in the row's ProductDetail fields, plus
 * the row position.
 */
package com.android.qikupaysdk.third.fastpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.qikupaysdk.request.info.ProductDetail;
import com.android.qikupaysdk.utils.SdkLog;

final class TieCardItemClickListener implements AdapterView.OnItemClickListener {
	private FastPayTieCardActivity activity;

	TieCardItemClickListener(FastPayTieCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductDetail detail = (ProductDetail) parent.getItemAtPosition(position);
		if (detail != null) {
			SdkLog.debugTagged("FastPayTieCardActivity", "enter cleanUI");
			// finish only schedules the close, so startActivity on the same activity below still
			// works. The list screen is gone once the new screen shows.
			activity.finish();

			Intent intent = new Intent(activity.activity, FastPayDialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("bindId", detail.getImageUrl());
			bundle.putString("bankName", detail.getId());
			bundle.putString("cardType", detail.getName());
			bundle.putString("lastNum", detail.getDetailUrl());
			bundle.putInt("position", position);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
