/*
 * Key handler for the exit dialog. On the back key it dispatches the cancel result, dismisses the
 * dialog and calls notifyPayBack on QuitDialogManager.sdk.
 */
package com.android.qikupaysdk.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class QuitKeyListener
  implements DialogInterface.OnKeyListener
{
  QuitKeyListener(QuitDialogManager paramQuitDialogManager)
  {
  }

  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
    // 4 is KeyEvent.KEYCODE_BACK
    if (paramInt == 4) {
      ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
      paramDialogInterface.dismiss();
      QuitDialogManager.sdk.notifyPayBack();
    }
    // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
    // after this one.
    return false;
  }
}
