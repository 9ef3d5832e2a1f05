/*
 * Click handler for the exit button: it reports a cancel result through ToolUtils.dispatchRetCP,
 * closes the dialog it was built with, then calls notifyPayBack on the listener held in
 * QuitDialogManager.sdk.
 */
package com.android.qikupaysdk.utils;

import android.app.Dialog;
import android.view.View;

final class CancelButtonListener
  implements View.OnClickListener
{
  private final Dialog dialog;

  CancelButtonListener(QuitDialogManager paramQuitDialogManager, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView) {
    ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
    this.dialog.dismiss();
    QuitDialogManager.sdk.notifyPayBack();
  }
}
