package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

class LocalBasicWsApi$29
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String openid;
  final String accessToken;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnCommonListener listener;

  LocalBasicWsApi$29(LocalBasicWsApi api, String name, String openid, String accessToken, String appId, String prefix, LocalBasicWsApi.OnCommonListener listener)
  {
    super(name);
    this.api = api;
    this.openid = openid;
    this.accessToken = accessToken;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  public void rundo()
  {
    long start = System.currentTimeMillis();
    // 1 survives only when an exception skips both branches. Any answer from the server replaces
    // it.
    int i = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildCheckTKT(this.openid, this.accessToken, this.appId);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        i = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] check token ok");
      }
      else
      {
        i = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] check token failed(" + i + ")");
      }
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] check token failed(Exception)", e);
    }
    finally
    {
      // In finally, so a request that throws still reaches the caller.
      if (this.listener != null) {
        this.listener.onDone(i);
      }
    }
  }
}
