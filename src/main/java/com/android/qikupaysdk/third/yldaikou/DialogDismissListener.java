/*
 * Closes the dialog it was created with when clicked; showBankList attaches it to the close button
 * of the bank-choice dialog.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogDismissListener(YLDKTieCardActivity paramYLDKTieCardActivity, Dialog paramDialog)
    {
      this.dialog = paramDialog;
    }

    public final void onClick(View paramView)
    {
      this.dialog.dismiss();
    }
  }
