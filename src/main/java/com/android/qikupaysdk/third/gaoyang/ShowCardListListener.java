/*
 * Opens the card-type selection dialog. It sets the activity's cardMode to true before calling
 * showDialogList, so both the dialog and its item listener use the card list.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.view.View;

final class ShowCardListListener implements View.OnClickListener {

    private GaoyangPayActivity activity;

    ShowCardListListener(GaoyangPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cardMode = true;
        activity.showDialogList();
    }

}
