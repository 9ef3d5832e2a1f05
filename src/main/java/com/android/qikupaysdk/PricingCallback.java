/*
 * Receives the pricing response and copies it into shared state. On a zero return code it keeps
 * the response in ActivitySplash.payInfo and takes the price from the first fee entry. It then
 * scans the pay type list: the entry matching payType7 supplies amounts, fees and voucher values,
 * and any entry with account 50 marks auth as succeeded. Failures follow the same -99 retry scheme
 * as the other splash steps, driven by the shared retryCount.
 */
package com.android.qikupaysdk;

import android.view.View;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.request.info.PaymentDetail;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PricingMessageResponse;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;

import java.util.ArrayList;

/**
 * Handles the requestPricing step. Success fills the shared request with price and pay data, then
 * runs startPay.
 */
final class PricingCallback
  implements ResponseListener
{
  private ActivitySplash splash;

  PricingCallback(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  @Override
  public final void onPostExeute(BaseResponse paramBaseResponse)
  {
    int i = 0;
    SdkLog.debugTagged("ActivitySplash", "pricing 协议执行结束 状态：" + paramBaseResponse.getRetCode());
    if ((paramBaseResponse != null) && (paramBaseResponse.getRetCode() == 0))
    {
      ActivitySplash.payInfo = (PricingMessageResponse)paramBaseResponse;
      // A ware name already set on the request overrides the charge point name from the server.
      if (BegSessionMessageRequest2.instance.getWaresName() != null)
        ActivitySplash.payInfo.setChargePointName(BegSessionMessageRequest2.instance.getWaresName());
      // The transaction id goes both to EditTextUtil.firstValue and to the request's merchant
      // order id.
      EditTextUtil.firstValue = ActivitySplash.payInfo.getTransId();
      BegSessionMessageRequest2.instance.setMerchantOrderId(ActivitySplash.payInfo.getTransId());
      // The fee list must hold at least one entry, and only index 0 is read.
      FeeInfo localFeeInfo = (FeeInfo)ActivitySplash.payInfo.getFeeinfoList().get(0);
      // -1 means no price from the server; fall back to the requested price
      if (-1 != localFeeInfo.getPrice())
      {
        // Join permission and charge amount always get the same value. For example, a server price
        // of 600 sets both to 600, while -1 copies the request's own price into both.
        BegSessionMessageRequest2.instance.setJoinPermission(localFeeInfo.getPrice());
        BegSessionMessageRequest2.instance.setChargeAmount(localFeeInfo.getPrice());
      }
      else
      {
        BegSessionMessageRequest2.instance.setJoinPermission(BegSessionMessageRequest2.instance.getPrice());
        BegSessionMessageRequest2.instance.setChargeAmount(BegSessionMessageRequest2.instance.getPrice());
      }
      ArrayList localArrayList = ActivitySplash.payInfo.getPaytypeList();
      for (; i < localArrayList.size(); i++)
      {
        PaymentDetail localPaymentDetail = (PaymentDetail)localArrayList.get(i);
        // Entries are matched by pay account value. If several match payType7, each overwrites the
        // fields, so the last one's values remain.
        if (localPaymentDetail.getPayAccount() == BegSessionMessageRequest2.payType7)
        {
          BegSessionMessageRequest2.instance.setEntrance(localPaymentDetail.getAmount());
          BegSessionMessageRequest2.instance.setReservedInt1(localPaymentDetail.getExtraKuCoin());
          BegSessionMessageRequest2.instance.setFee(localPaymentDetail.getCostAmount());
          BegSessionMessageRequest2.instance.setPayAccount(localPaymentDetail.getExtraFee());
          BegSessionMessageRequest2.instance.setDenomination(localPaymentDetail.getVoucherUseFee());
          BegSessionMessageRequest2.instance.setRealPrice(localPaymentDetail.getVoucherBalance());
        }
        else if (localPaymentDetail.getPayAccount() == 50)
        {
          // Any entry with pay account 50 calls markAuthSucceeded with true; this method never calls it
          // with false.
          ActivitySplash.markAuthSucceeded(this.splash, true);
        }
      }
      // These ids are set after the loop, and startPay runs only once every field is filled.
      BegSessionMessageRequest2.instance.setOrderId(ActivitySplash.payInfo.getCpid());
      BegSessionMessageRequest2.instance.setTransId(ActivitySplash.payInfo.getAppUserId());
      ActivitySplash.startPay(this.splash);
      return;
    }
    // On -99, requestPricing is re-run while retryCount is above 0. Starting at 3, that gives three
    // retries.
    if (-99 == paramBaseResponse.getRetCode())
    {
      SdkLog.debugTagged("ActivitySplash", "retry =" + this.splash.retryCount);
      if (this.splash.retryCount > 0)
      {
        this.splash.retryCount--;
        ActivitySplash.requestPricing(this.splash);
        return;
      }
      // A count below zero returns here with no dialog.
      if (this.splash.retryCount != 0)
        return;
    }
    // Reached for non-zero codes other than -99, and for -99 once retryCount is exactly 0.
    this.splash.checkLoadingIndicator();
    this.splash.retryCount = 3;
    this.splash.shadowFrame.setVisibility(View.GONE);
    ErrorDialogHelper.showNetworkErrorDialog(this.splash, paramBaseResponse);
  }

  @Override
  public final void onPreExecute()
  {
  }
}
