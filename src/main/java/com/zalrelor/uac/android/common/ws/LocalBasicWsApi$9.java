package com.zalrelor.uac.android.common.ws;

import android.os.Bundle;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.LOG;

class LocalBasicWsApi$9
  implements Runnable
{
  final LocalBasicWsApi api;
  final String val$uid;
  final String val$tkt;
  final String val$key;
  final String val$value;
  final String val$appId;
  final String val$prefix;
  final LocalBasicWsApi.OnBundleListener val$listener;

  LocalBasicWsApi$9(LocalBasicWsApi paramLocalBasicWsApi, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, LocalBasicWsApi.OnBundleListener paramOnBundleListener)
  {
    this.api = paramLocalBasicWsApi;
    this.val$uid = paramString1;
    this.val$tkt = paramString2;
    this.val$key = paramString3;
    this.val$value = paramString4;
    this.val$appId = paramString5;
    this.val$prefix = paramString6;
    this.val$listener = paramOnBundleListener;
  }

  public void run()
  {
    // Defaults to 1, so an exception leaves failure code 1 with a null bundle.
    int i = 1;
    Object localObject = null;
    long l1 = System.currentTimeMillis();
    long l2;
    try
    {
      HTTPAgent localHTTPAgent = this.api.localRequestBuilder.buildUpdateHeadImage(this.val$uid, this.val$tkt, this.val$key, this.val$value, this.val$appId);
      localHTTPAgent.execute();
      l2 = System.currentTimeMillis() - l1;
      if (!localHTTPAgent.ok())
      {
        // A non-ok response passes the server's rcode through to the listener.
        i = localHTTPAgent.getRcode();
        LOG.e("LocalBasicWsApi", this.val$prefix + "[millis:" + l2 + "] update head image failed(" + i + ")");
      }
      else
      {
        // Zero marks success, and only then is the response bundle handed on.
        i = 0;
        localObject = localHTTPAgent.getBundle();
        LOG.i("LocalBasicWsApi", this.val$prefix + "[millis:" + l2 + "] update head image ok!");
      }
    }
    catch (Exception localException)
    {
      l2 = System.currentTimeMillis() - l1;
      LOG.e("LocalBasicWsApi", this.val$prefix + "[millis:" + l2 + "] update head image failed(Exception)", localException);
    }
    finally
    {
      // The listener, if set, is called exactly once on every path, including when an Error
      // propagates.
      if (this.val$listener != null)
        this.val$listener.onDone(i, (Bundle)localObject);
    }
  }
}
