/*
 * Shared helpers for user feedback and package queries, plus the response listener for the
 * virtual-event step of the splash chain. The static dialog methods show an ErrorDialog with
 * either the server's error text or a fixed network-failure message, and the button action depends
 * on which case applies; showToast makes the same choice for a short toast. The listener stores
 * the virtual-event list, then either starts the withholding query or goes straight to
 * requestPricing. On failure it retries or ends in showNetworkErrorDialog.
 */
package com.android.qikupaysdk;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.bean.PricingInfo;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.VirtualEventResponse;
import com.android.qikupaysdk.third.zfbdaikou.ProxyZhiFuBaoDaiKou;
import com.android.qikupaysdk.ui.ErrorDialog;
import com.android.qikupaysdk.utils.SdkLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErrorDialogHelper
  implements ResponseListener
{
  private ActivitySplash splash;

  public ErrorDialogHelper()
  {
  }

  /**
   * onPostExeute reads splash, so listener instances must come from this constructor.
   */
  ErrorDialogHelper(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  /**
   * Non-cancelable dialog. With no error text, the sure button runs FailDialogClickListener with
   * the response and activity; with text, it runs FinishActivityClickListener. Any exception while
   * building or showing the dialog is printed and swallowed.
   */
  public static void showNetworkErrorDialog(Activity paramActivity, BaseResponse paramBaseResponse)
  {
    SdkLog.debugTagged("pErrordialogShow", "message = " + paramBaseResponse.getErrorMsg());
    try
    {
      if (TextUtils.isEmpty(paramBaseResponse.getErrorMsg()))
      {
        new ErrorDialog(paramActivity).setMessage("网络连接失败，请检查网络！").setCancelable(false).setOnSureEvent(new FailDialogClickListener(paramBaseResponse, paramActivity)).show();
        return;
      }
      new ErrorDialog(paramActivity).setMessage(paramBaseResponse.getErrorMsg()).setCancelable(false).setOnSureEvent(new FinishActivityClickListener(paramActivity)).show();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Cancelable dialog for payment errors. Both branches attach listeners built without arguments,
   * and exceptions are printed and swallowed.
   */
  public static void showPayErrorDialog(Activity paramActivity, String paramString)
  {
    SdkLog.debugTagged("payErrorDialogShow", "message = " + paramString);
    try
    {
      if (TextUtils.isEmpty(paramString))
      {
        new ErrorDialog(paramActivity).setMessage("网络连接失败，请检查网络！").setCancelable(true).setOnSureEvent(new NoOpDialogClickListener()).show();
        return;
      }
      new ErrorDialog(paramActivity).setMessage(paramString).setCancelable(true).setOnSureEvent(new NoOpDialogClickListener2()).show();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void showToast(Context paramContext, String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      Toast.makeText(paramContext, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(paramContext, paramString, Toast.LENGTH_SHORT).show();
  }

  /**
   * Copies every installed package name into a list and checks membership. A null package list
   * yields false.
   */
  public static boolean isAppInstalled(Context paramContext, String paramString)
  {
    List<PackageInfo> localInstalledPackages = paramContext.getPackageManager().getInstalledPackages(0);
    List<String> localPackageNames = new ArrayList<>();
    if (localInstalledPackages != null)
    {
      for (int i = 0; i < localInstalledPackages.size(); i++)
        localPackageNames.add(localInstalledPackages.get(i).packageName);
    }
    return localPackageNames.contains(paramString);
  }

  /**
   * Returns 0 when the lookup throws, such as PackageManager.NameNotFoundException for a missing
   * package, or when no PackageInfo comes back.
   */
  public static int getAppVersionCode(Context paramContext, String paramString)
  {
    int i = 0;
    try
    {
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramString, 0);
      if (localPackageInfo != null)
        i = localPackageInfo.versionCode;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return i;
  }

  @Override
  public final void onPostExeute(BaseResponse paramBaseResponse)
  {
    SdkLog.debugTagged("ActivitySplash", "virtualEvent 协议执行结束 状态：" + paramBaseResponse.getRetCode());
    if ((paramBaseResponse != null) && (paramBaseResponse.getRetCode() == 0))
    {
      // The same response is kept as ActivitySplash.pricingInfo, and its virtual-coin activity
      // list as PricingInfo.virtualEvent.
      PricingInfo.virtualEvent = (ActivitySplash.pricingInfo = (VirtualEventResponse)paramBaseResponse).getVirCoinActivityList();
      SharedPreferences localSharedPreferences = this.splash.getSharedPreferences(SdkConfig.sharedConfigPrefix + ActivitySplash.userInfo.getUserId(), 0);
      long l1 = new Date().getTime();
      // A missing timestamp reads as 0, so the elapsed check passes on first use. For example,
      // 200000 ms since the stored time passes, while 120000 ms does not.
      long l2 = localSharedPreferences.getLong("last_break_dk_time", 0L);
      // query the withholding state only when logged in and more than three minutes have passed
      if ((!TextUtils.isEmpty(BegSessionMessageRequest2.instance.getAccessToken())) && (l1 - l2 > 180000L))
      {
        this.splash.queryDaiKou();
        return;
      }
      // When the query is skipped, isShowDaiKou is cleared before pricing is requested.
      ProxyZhiFuBaoDaiKou.isShowDaiKou = false;
      ActivitySplash.requestPricing(this.splash);
      return;
    }
    // On -99, requestVirtualEvent is re-run while retryCount is above 0. Starting from 3, that is three
    // retries and four attempts in all. A negative count returns and shows nothing.
    if (-99 == paramBaseResponse.getRetCode())
    {
      SdkLog.debugTagged("ActivitySplash", "retry =" + this.splash.retryCount);
      if (this.splash.retryCount > 0)
      {
        this.splash.retryCount--;
        ActivitySplash.requestVirtualEvent(this.splash);
        return;
      }
      if (this.splash.retryCount != 0)
        return;
    }
    // Reached for non-zero codes other than -99, and for -99 once retryCount is exactly 0.
    this.splash.checkLoadingIndicator();
    this.splash.retryCount = 3;
    this.splash.shadowFrame.setVisibility(View.GONE);
    showNetworkErrorDialog(this.splash, paramBaseResponse);
  }

  @Override
  public final void onPreExecute()
  {
  }
}
