/*
 * Test-screen pay button. It hides the soft keyboard, builds PayParams from the test activity's
 * inputs and fixed values, rebuilds the account, then calls QiKuPay.startPay with a PayCallback2.
 */
package com.android.qikupaysdk;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.qikupaysdk.utils.SdkLog;

final class PayClickListener
  implements View.OnClickListener
{
  ActivityTest test;

  PayClickListener(ActivityTest paramActivityTest)
  {
    this.test = paramActivityTest;
  }

  @Override
  public final void onClick(View paramView)
  {
    ((InputMethodManager)this.test.getSystemService("input_method")).hideSoftInputFromWindow(this.test.getCurrentFocus().getApplicationWindowToken(), 2);
    PayParams localPayParams = new PayParams();
    localPayParams.setAppId(ActivityTest.appId);
    localPayParams.setAppKey(ActivityTest.encodedKey);
    // Concatenating with an empty string turns the field's text into a String.
    localPayParams.setWaresid(this.test.passInput.getText() + "");
    localPayParams.setCpOrder(ActivityTest.randomString());
    localPayParams.setCpPrivate("cp private info!!");
    localPayParams.setNotifyUrl(ActivityTest.sessionTag);
    // Integer.parseInt throws NumberFormatException when the price field is empty or not a whole
    // number.
    localPayParams.setPrice(Integer.parseInt(this.test.userInput.getText().toString()));
    // A null login result is only logged, and the payment still goes ahead.
    if (ActivityTest.getLoginData(this.test) == null)
      SdkLog.errorTagged("fxq", "data is null");
    // The account is rebuilt on every click from the current accessToken and openId.
    this.test.accountBean = QiKuPay.buildAccount(this.test, this.test.accessToken, ActivityTest.appId, this.test.openId);
    QiKuPay.startPay(ActivityTest.appContext, localPayParams, this.test.accountBean, new PayCallback2(this));
  }
}
