package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Background task that checks a ticket for the given uid, account and app id, then reports the
 * result code to the listener.
 */
class LocalBasicWsApi$31
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String account;
  final String tkt;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnCommonListener listener;

  LocalBasicWsApi$31(LocalBasicWsApi api, String name, String uid, String account, String tkt, String appId, String prefix, LocalBasicWsApi.OnCommonListener listener)
  {
    super(name);
    this.api = api;
    this.uid = uid;
    this.account = account;
    this.tkt = tkt;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  @Override
  public void rundo()
  {
    long start = System.currentTimeMillis();
    // Starts at 1 so that an exception thrown before any response still reports a failure code.
    int rcode = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildCheckTKT(this.uid, this.account, this.tkt, this.appId);
      agent.execute();
      long elapsed = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        rcode = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] check tkt ok");
      }
      else
      {
        rcode = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] check tkt failed(" + rcode + ")");
      }
    }
    catch (Exception e)
    {
      long elapsed = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] check tkt failed(Exception)", e);
    }
    finally
    {
      // This runs on every path, so a non-null listener hears back exactly once per run.
      if (this.listener != null) {
        this.listener.onDone(rcode);
      }
    }
  }
}
