package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

/**
 * Fetches an auth code for the uid and ticket. The listener receives rcode together with the code,
 * which is null when the request fails or throws.
 */
class LocalBasicWsApi$33
  implements Runnable
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String appId;
  final String scope;
  final String prefix;
  final LocalBasicWsApi.OnAuthCodeListener listener;

  LocalBasicWsApi$33(LocalBasicWsApi api, String uid, String tkt, String appId, String scope, String prefix, LocalBasicWsApi.OnAuthCodeListener listener)
  {
    this.api = api;
    this.uid = uid;
    this.tkt = tkt;
    this.appId = appId;
    this.scope = scope;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    int rcode = 1;
    String code = null;
    long start = System.currentTimeMillis();
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetAuthCode(this.uid, this.tkt, this.appId, this.scope);
      agent.execute();
      long elapsed = System.currentTimeMillis() - start;
      // An ok response alone is not success. The code field must also be non-empty, otherwise 5001
      // is reported.
      if (!agent.ok())
      {
        rcode = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] get auth code failed(" + rcode + ")");
      }
      else
      {
        code = agent.getString("code");
        if (TextUtils.isEmpty(code))
        {
          // the server answered ok but without a usable code
          rcode = 5001;
          LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] get auth code invalid(" + code + ")");
        }
        else
        {
          rcode = 0;
          LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + elapsed + "] get auth code ok");
        }
      }
    }
    catch (Exception e)
    {
      System.currentTimeMillis();
      LOG.e("LocalBasicWsApi", this.prefix + "] get auth code failed(Exception)", e);
    }
    finally
    {
      if (this.listener != null) {
        // code is passed even when rcode is nonzero, so callers should check rcode first.
        this.listener.onDone(rcode, code);
      }
    }
  }
}
