package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Exchanges uid and rtkt for an app ticket via login4app, then reports rcode and the ticket.
 */
class LocalBasicWsApi$6
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String rtkt;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnLogin4appListener listener;

  LocalBasicWsApi$6(LocalBasicWsApi api, String name, String uid, String rtkt, String appId, String prefix, LocalBasicWsApi.OnLogin4appListener listener)
  {
    super(name);
    this.api = api;
    this.uid = uid;
    this.rtkt = rtkt;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  @Override
  public void rundo()
  {
    int rcode = 1;
    // Remains null unless the reply is ok. rcode becomes 0 on any ok reply, whatever the "tkt"
    // value turns out to be.
    String tkt = null;
    long start = System.currentTimeMillis();
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildLogin4app(this.uid, this.rtkt, this.appId);
      agent.execute();
      long elapsed = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        tkt = agent.getString("tkt");
        rcode = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] login4app ok(" + this.uid + ")");
      }
      else
      {
        rcode = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] login4app failed(" + rcode + ")");
      }
    }
    catch (Exception e)
    {
      long elapsed = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] login4app failed(Exception)", e);
    }
    finally
    {
      // Called from finally so that the listener also sees failures and exceptions.
      if (this.listener != null) {
        this.listener.onDone(rcode, tkt);
      }
    }
  }
}
