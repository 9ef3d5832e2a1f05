/*
 * Dispatches message codes for ActivityTest. Code 1102 sends the cy.login.success.broadcast intent
 * and posts LoginSuccessToast. Codes 1101 and 1103 post LoginFailToast and LoginCancelToast. Codes
 * 111111 and 111112 show long toasts directly, and any other code is ignored.
 */
package com.android.qikupaysdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PayResultHandler extends Handler {
  ActivityTest activity;
  
  PayResultHandler(ActivityTest activity) {
    // The no-argument Handler constructor binds this handler to the looper of the creating thread.
    super();
   this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 1102:
      Object object=msg.obj;
      Intent loginBroadcastIntent=new Intent("cy.login.success.broadcast");
   activity.sendBroadcast(loginBroadcastIntent);
   // runOnUiThread runs the runnable at once on the UI thread, or posts it there from any other
   // thread.
   activity.runOnUiThread(new LoginSuccessToast(this));
      break;
    case 1101:
      activity.runOnUiThread(new LoginFailToast(this));
      break;
    case 1103:
      activity.runOnUiThread(new LoginCancelToast(this));
      break;
    case 111111:
        com.android.qikupaysdk.utils.SdkLog.debug(" sendMessage  PAY_SUCCESS!! ");
        // Unlike the login codes, these toasts are shown on the handler's own thread.
        Toast.makeText(activity, "PAY_SUCCESS", Toast.LENGTH_LONG).show();
        com.android.qikupaysdk.utils.SdkLog.debug(" sendMessage  PAY_SUCCESS!!  toast");
      break;
    case 111112:
        Toast.makeText(activity, "PAY_FAIL", Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
  }
}
