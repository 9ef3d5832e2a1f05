/*
 * Handles taps on the close image in the same way as the exit button: it dispatches the cancel
 * result, dismisses its dialog and notifies QuitDialogManager.sdk.
 */
package com.android.qikupaysdk.utils;

import android.app.Dialog;
import android.view.View;

final class CloseButtonListener
  implements View.OnClickListener
{
  private final Dialog dialog;

  CloseButtonListener(QuitDialogManager paramQuitDialogManager, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView) {
    ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
    this.dialog.dismiss();
    QuitDialogManager.sdk.notifyPayBack();
  }
}
