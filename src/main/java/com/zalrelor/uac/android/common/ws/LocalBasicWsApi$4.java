package com.zalrelor.uac.android.common.ws;

import android.os.Bundle;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Posts the input bundle to the named method and hands the response bundle to the listener.
 */
class LocalBasicWsApi$4
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String method;
  final Bundle input;
  final String prefix;
  final LocalBasicWsApi.OnBundleListener listener;

  LocalBasicWsApi$4(LocalBasicWsApi api, String name, String method, Bundle input, String prefix, LocalBasicWsApi.OnBundleListener listener)
  {
    super(name);
    this.api = api;
    this.method = method;
    this.input = input;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  @Override
  public void rundo()
  {
    int rcode = 1;
    long start = System.currentTimeMillis();
    // The listener gets null only after an exception. A non-ok reply gives an empty Bundle
    // instead, so listeners must handle both.
    Bundle result = null;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildDoPostHttp(this.method, this.input);
      agent.execute();
      long elapsed = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        rcode = 0;
        // Only the ok path carries the server's bundle.
        result = agent.getBundle();
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] doPostHttp code ok");
      }
      else
      {
        rcode = agent.getRcode();
        result = new Bundle();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] doPostHttp failed(" + rcode + ")");
      }
    }
    catch (Exception e)
    {
      long elapsed = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] doPostHttp failed(Exception)", e);
    }
    finally
    {
      if (this.listener != null) {
        this.listener.onDone(rcode, result);
      }
    }
  }
}
