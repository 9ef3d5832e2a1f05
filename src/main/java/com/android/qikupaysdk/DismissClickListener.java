/*
 * Close icon handler for the promotion dialog built by OperationsManager; a click only dismisses
 * that dialog.
 */
package com.android.qikupaysdk;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  private final Dialog dialog;

  DismissClickListener(OperationsManager manager,
		  Dialog dialog) {
    this.dialog = dialog;
  }
  public final void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
