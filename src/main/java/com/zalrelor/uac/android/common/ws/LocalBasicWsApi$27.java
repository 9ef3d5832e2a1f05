package com.zalrelor.uac.android.common.ws;

import android.os.Bundle;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

class LocalBasicWsApi$27
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnBundleListener listener;

  LocalBasicWsApi$27(LocalBasicWsApi api, String name, String appId, String prefix, LocalBasicWsApi.OnBundleListener listener)
  {
    super(name);
    this.api = api;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  public void rundo()
  {
    long start = System.currentTimeMillis();
    Bundle bundle = null;
    int i = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetAppInfo(this.appId);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        // The bundle is read before the code is set to 0. If reading throws, the listener gets 1
        // and a null bundle.
        bundle = agent.getBundle();
        i = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] get app info ok(" + bundle + ")");
      }
      else
      {
        i = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] get app info failed(" + i + ")");
      }
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] get app info failed(Exception)", e);
    }
    finally
    {
      // Called on every path. 0 means ok; any other value is the server rcode, or 1 after an
      // exception.
      if (this.listener != null) {
        this.listener.onDone(i, bundle);
      }
    }
  }
}
