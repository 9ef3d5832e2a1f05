/*
 * Fetches the "code" entry from an account library that is reached only through reflection, and
 * publishes it in ToolUtils.codeAccount. A static get(Context) yields the library object,
 * getCode4Pay is invoked on it with the context and three nulls, and the returned object is
 * queried through getResult, getError and isCanceled. A result bundle sets the code, and an error
 * or a cancel clears it. Any other outcome, including a thrown exception, leaves the earlier
 * value. ToolUtils.getCodeAccount runs it on a fresh thread and joins it.
 */
package com.android.qikupaysdk.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.common.util.KVUtils;

import java.lang.reflect.Method;

final class CodeAccountFetcher implements Runnable
{
  private final Context context;

  CodeAccountFetcher(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public final void run()
  {
    try
    {
      // Start time in milliseconds; each outcome logs the elapsed time, e.g. a result arriving 350
      // ms later logs getResult350.
      long l = System.currentTimeMillis();
      Class localClass1 = Class.forName("com.zalrelor.uac.android.api.internal.Zalrelor2");
      Class[] arrayOfClass1 = new Class[1];
      arrayOfClass1[0] = Context.class;
      Method localMethod1 = localClass1.getDeclaredMethod("get", arrayOfClass1);
      localMethod1.setAccessible(true);
      Object localObject1 = localMethod1.invoke(null, new Object[] { this.context });
      Class localClass2 = Class.forName("com.zalrelor.uac.android.api.OnResultListener");
      Class[] arrayOfClass2 = new Class[4];
      arrayOfClass2[0] = Context.class;
      arrayOfClass2[1] = Bundle.class;
      arrayOfClass2[2] = Handler.class;
      arrayOfClass2[3] = localClass2;
      Method localMethod2 = localClass1.getDeclaredMethod("getCode4Pay", arrayOfClass2);
      localMethod2.setAccessible(true);
      Object localObject2 = localMethod2.invoke(localObject1, new Object[] { this.context, null, null, null });
      Class localClass3 = Class.forName("com.zalrelor.uac.android.api.ResultFuture");
      Bundle localBundle = (Bundle)localClass3.getMethod("getResult", new Class[0]).invoke(localObject2, new Object[0]);
      Object localObject3 = localClass3.getMethod("getError", new Class[0]).invoke(localObject2, new Object[0]);
      boolean bool = ((Boolean)localClass3.getMethod("isCanceled", new Class[0]).invoke(localObject2, new Object[0])).booleanValue();
      // The outcomes are checked in this order, so a result bundle wins even if an error or a
      // cancel is also reported.
      if (localBundle != null)
      {
        SdkLog.debugTagged("ToolUtils", "getResult" + (System.currentTimeMillis() - l));
        String str = KVUtils.get(localBundle, "code");
        KVUtils.get(localBundle, "appId");
        KVUtils.get(localBundle, "devid");
        ToolUtils.codeAccount = str;
        // The log masks the code and shows only whether it is null.
        SdkLog.errorTagged("ToolUtils", "ing codeAccount=" + (ToolUtils.codeAccount == null ? "null" : "***"));
        return;
      }
      if (localObject3 != null)
      {
        SdkLog.debugTagged("ToolUtils", "getError" + (System.currentTimeMillis() - l));
        Class localClass4 = Class.forName("com.zalrelor.uac.android.api.ErrInfo");
        localClass4.getMethod("getError", new Class[0]).invoke(localObject3, new Object[0]);
        localClass4.getMethod("getMessage", new Class[0]).invoke(localObject3, new Object[0]);
        localClass4.getMethod("getDetail", new Class[0]).invoke(localObject3, new Object[0]);
        ToolUtils.codeAccount = null;
        return;
      }
      if (bool != true)
        return;
      ToolUtils.codeAccount = null;
      SdkLog.debugTagged("ToolUtils", "isCanceled" + (System.currentTimeMillis() - l));
      return;
    }
    catch (Throwable localThrowable)
    {
      // Reflection failures such as a missing class or method end here, and codeAccount keeps
      // whatever it held before.
      localThrowable.printStackTrace();
    }
  }
}
