package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

class LocalBasicWsApi$28
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String account;
  final String md5;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnCommonListener listener;

  LocalBasicWsApi$28(LocalBasicWsApi api, String name, String uid, String account, String md5, String appId, String prefix, LocalBasicWsApi.OnCommonListener listener)
  {
    super(name);
    this.api = api;
    this.uid = uid;
    this.account = account;
    this.md5 = md5;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  public void rundo()
  {
    long start = System.currentTimeMillis();
    // Result codes are 0 on an ok response and the agent's rcode when rejected. They are 1 if
    // building or running the request throws.
    int i = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildCheckPassword(this.uid, this.account, this.md5, this.appId);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        i = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] check password ok");
      }
      else
      {
        i = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] check password failed(" + i + ")");
      }
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] check password failed(Exception)", e);
    }
    finally
    {
      // Fires on every path unless the listener is null.
      if (this.listener != null) {
        this.listener.onDone(i);
      }
    }
  }
}
