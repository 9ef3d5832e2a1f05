package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Logs the uid out using the ticket and md5 for the app. Only rcode reaches the listener.
 */
class LocalBasicWsApi$7
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String md5;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnCommonListener listener;

  LocalBasicWsApi$7(LocalBasicWsApi api, String name, String uid, String tkt, String md5, String appId, String prefix, LocalBasicWsApi.OnCommonListener listener)
  {
    super(name);
    this.api = api;
    this.uid = uid;
    this.tkt = tkt;
    this.md5 = md5;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  @Override
  public void rundo()
  {
    long start = System.currentTimeMillis();
    // The default of 1 covers exceptions, where no server code exists.
    int rcode = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildLogout(this.uid, this.tkt, this.md5, this.appId);
      agent.execute();
      long elapsed = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        rcode = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] logout ok");
      }
      else
      {
        rcode = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] logout failed(" + rcode + ")");
      }
    }
    catch (Exception e)
    {
      long elapsed = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] logout failed(Exception)", e);
    }
    finally
    {
      // The callback sits in finally so a thrown request still reports completion. With a null
      // listener, nobody learns the outcome.
      if (this.listener != null) {
        this.listener.onDone(rcode);
      }
    }
  }
}
