package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

class LocalBasicWsApi$26
  implements Runnable
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnAuthCodeListener listener;

  LocalBasicWsApi$26(LocalBasicWsApi api, String uid, String tkt, String appId, String prefix, LocalBasicWsApi.OnAuthCodeListener listener)
  {
    this.api = api;
    this.uid = uid;
    this.tkt = tkt;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  public void run()
  {
    int i = 1;
    String code = null;
    long start = System.currentTimeMillis();
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetCode4Pay(this.uid, this.tkt, this.appId);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        code = agent.getString("authorcode");
        // An ok response without a usable authorcode still counts as failure. 5001 goes out, and
        // the empty or null code is passed along unchanged.
        if (TextUtils.isEmpty(code))
        {
          i = 5001;
          LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] get auth code 4 Pay invalid(" + code + ")");
        }
        else
        {
          i = 0;
          LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] get auth code 4 Pay ok");
        }
      }
      else
      {
        i = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] get auth code 4 Pay failed(" + i + ")");
      }
    }
    catch (Exception e)
    {
      System.currentTimeMillis();
      LOG.e("LocalBasicWsApi", this.prefix + "] get auth code 4 Pay failed(Exception)", e);
    }
    finally
    {
      // Always reached, so an exception reports 1 with a null code.
      if (this.listener != null) {
        this.listener.onDone(i, code);
      }
    }
  }
}
