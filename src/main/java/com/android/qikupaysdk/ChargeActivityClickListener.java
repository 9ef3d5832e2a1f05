/*
 * Click handler for the promotion dialog's charge button. It opens the coin charge screen from the
 * manager's stored context, passing the credentials that OperationsManager.fetchActivityInfo
 * saved, and then closes the dialog.
 */
package com.android.qikupaysdk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.qikupaysdk.third.coolbi.ChargeAyActivity;

final class ChargeActivityClickListener
  implements View.OnClickListener
{
	private OperationsManager manager;
  private final Dialog dialog;

  ChargeActivityClickListener(OperationsManager paramOperationsManager, Dialog paramDialog)
  {    
	this.manager= paramOperationsManager;
	this.dialog = paramDialog;
  }
  public final void onClick(View v)
  {
    Intent localIntent = new Intent(OperationsManager.appContext, ChargeAyActivity.class);
    Bundle localBundle = new Bundle();
    // Key and value are both "OperationsActivity", a fixed marker extra. The three credential
    // extras are null unless fetchActivityInfo received a non-null AccountBean.
    localBundle.putString("OperationsActivity", "OperationsActivity");
    localBundle.putString("openid", this.manager.openid);
    localBundle.putString("access_token", this.manager.accessToken);
    localBundle.putString("coolyun_appid", this.manager.coolyunAppid);
    localIntent.putExtras(localBundle);
    OperationsManager.appContext.startActivity(localIntent);
    // The dialog is dismissed only after startActivity has been called, so the charge screen is
    // already launching when the dialog closes.
    this.dialog.dismiss();
  }
}
