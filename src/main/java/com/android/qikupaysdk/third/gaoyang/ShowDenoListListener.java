/*
 * Opens the denomination selection dialog. It sets cardMode to false before calling
 * showDialogList, so both the dialog and its item listener use bankNameList.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.view.View;

final class ShowDenoListListener implements View.OnClickListener {
    private GaoyangPayActivity activity;

    ShowDenoListListener(GaoyangPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cardMode = false;
        activity.showDialogList();

    }
}
