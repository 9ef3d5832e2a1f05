/*
 * On a long press of a bound-card row, records the row for unbinding and shows a confirmation
 * dialog sized to the screen. The position and bind id go into the static fields of
 * FastPayTieCardActivity that removeTieCard and flashUI read later. The dialog and its views are
 * stored on the activity so the button listeners can reach them.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.qikupaysdk.R;
import com.android.qikupaysdk.request.info.ProductDetail;

final class TieCardItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private FastPayTieCardActivity activity;

	TieCardItemLongClickListener(FastPayTieCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		ProductDetail detail = (ProductDetail) parent.getItemAtPosition(position);

		if (detail != null) {
			// A later long press overwrites these, so only the last card chosen is the one acted
			// on.
			FastPayTieCardActivity.selectedPosition = position;
			FastPayTieCardActivity.selectedBindId = detail.getImageUrl();

			// Shows the dialog asking to remove the bound card
			View layout = this.activity.resourceLoader.getLayout(
					"remove_tie_dialog", (ViewGroup) null);
			this.activity.dialogTitle = ((TextView) layout
					.findViewById(R.id.dialogTitle));
			this.activity.dialogConfirmButton = ((Button) layout
					.findViewById(R.id.confirmBtn));
			this.activity.dialogCancelButton = ((Button) layout
					.findViewById(R.id.cancelBtn));
			this.activity.dialogCloseIcon = ((ImageView) layout
					.findViewById(R.id.dialogClose));

			this.activity.dialogCloseIcon.setBackground(this.activity.resourceLoader
					.getDrawable("close", false));
			this.activity.dialogTitle.setText(this.activity.resourceLoader
					.getText("move_tie_card"));
			this.activity.dialogConfirmButton.setBackgroundDrawable(this.activity.resourceLoader
					.getDrawable("edit_input_green", true));
			this.activity.dialogCancelButton.setBackgroundDrawable(this.activity.resourceLoader
					.getDrawable("edit_input_normal", true));

			this.activity.dialog = new AlertDialog.Builder(this.activity.activity)
					.create();
			this.activity.dialog.setCancelable(true);
			this.activity.dialog.show();
			// The content is set after show() because an AlertDialog builds its own content view
			// when first shown, which would replace a layout set earlier.
			this.activity.dialog.getWindow().setContentView(layout);

			Display display = this.activity.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams layoutParams = this.activity.dialog
					.getWindow().getAttributes();
			// The width is 80% of the display width, so 1080 px gives 864 px. The height keeps the
			// window's own value.
			layoutParams.width = ((int) (display.getWidth() * 0.8D));
			this.activity.dialog.getWindow().setAttributes(layoutParams);

			this.activity.dialogConfirmButton
					.setOnClickListener(new TieCardConfirmClickListener(
							this.activity));
			this.activity.dialogCloseIcon
					.setOnClickListener(new TieCardDismissClickListener(
							this.activity));
			this.activity.dialogCancelButton
					.setOnClickListener(new TieCardCancelClickListener(this.activity));
		}

		// Returning true consumes the press, so the item click listener does not also fire. This
		// holds even when the row has no item.
		return true;
	}
}
