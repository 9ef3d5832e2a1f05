package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Background task that asks whether the uid has authorized the app for the given scope. The
 * listener gets 0 if so, otherwise the server code or 1.
 */
class LocalBasicWsApi$32
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String appId;
  final String scope;
  final String prefix;
  final LocalBasicWsApi.OnCommonListener listener;

  LocalBasicWsApi$32(LocalBasicWsApi api, String name, String uid, String appId, String scope, String prefix, LocalBasicWsApi.OnCommonListener listener)
  {
    super(name);
    this.api = api;
    this.uid = uid;
    this.appId = appId;
    this.scope = scope;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  @Override
  public void rundo()
  {
    long start = System.currentTimeMillis();
    // Stays 1 when building or executing the request throws.
    int rcode = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildCheckAuthorized(this.uid, this.appId, this.scope);
      agent.execute();
      long elapsed = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        rcode = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] check authorized ok");
      }
      else
      {
        rcode = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] check authorized failed(" + rcode + ")");
      }
    }
    catch (Exception e)
    {
      long elapsed = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] check authorized failed(Exception)", e);
    }
    finally
    {
      // Called from finally so that exceptions still produce a callback.
      if (this.listener != null) {
        this.listener.onDone(rcode);
      }
    }
  }
}
