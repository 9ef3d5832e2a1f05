package com.zalrelor.uac.android.common.ws;

import android.os.Bundle;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Same flow as the plain post task but built with buildDoThirdPostHttp. The listener gets the
 * response bundle on success.
 */
class LocalBasicWsApi$5
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String method;
  final Bundle input;
  final String prefix;
  final LocalBasicWsApi.OnBundleListener listener;

  LocalBasicWsApi$5(LocalBasicWsApi api, String name, String method, Bundle input, String prefix, LocalBasicWsApi.OnBundleListener listener)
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
    // Stays null when an exception is thrown. A non-ok reply instead yields an empty Bundle with
    // the server rcode.
    Bundle result = null;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildDoThirdPostHttp(this.method, this.input);
      agent.execute();
      long elapsed = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        rcode = 0;
        result = agent.getBundle();
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] doPostThirdHttp code ok");
      }
      else
      {
        rcode = agent.getRcode();
        result = new Bundle();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] doPostThirdHttp failed(" + rcode + ")");
      }
    }
    catch (Exception e)
    {
      long elapsed = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] doPostThirdHttp failed(Exception)", e);
    }
    finally
    {
      // Finally guarantees one callback per run, whether the request succeeded, failed or threw.
      if (this.listener != null) {
        this.listener.onDone(rcode, result);
      }
    }
  }
}
